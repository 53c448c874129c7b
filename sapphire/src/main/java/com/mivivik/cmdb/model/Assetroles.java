package com.mivivik.cmdb.model;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "assetroles")
public class Assetroles {

	/**
	 * The key assetRoleId is not generated, and inheritedFrom is a plain integer column.
	 */
	@Id
	private Integer assetRoleId;
	private Integer inheritedFrom;
}
