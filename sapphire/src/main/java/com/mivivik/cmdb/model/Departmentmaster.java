package com.mivivik.cmdb.model;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Entity of departmentmaster; departmentId is not generated, so it is set before saving.
 */
@Entity
@Table(name = "departmentmaster")
public class Departmentmaster {

	@Id
	private Integer departmentId;
	private String departmentName;
}
