package com.mivivik.cmdb.model;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Entity of ci_relationship_master; its id is not generated, so it is set before saving.
 */
@Entity
@Table(name = "ci_relationship_master")
public class CiRelationshipMaster {

	@Id
	private Integer id;
	private String connectionStyle;
	private String frelationshiptype;
	private String irelationshiptype;
}
