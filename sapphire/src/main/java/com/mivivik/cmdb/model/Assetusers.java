package com.mivivik.cmdb.model;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Entity of the assetusers table; each row points to one Assetroles through the AssetRoleID
 * column.
 */
@Entity
@Table(name = "assetusers")
public class Assetusers {

	@Id
	private Integer id;
	private Integer userId;
	@ManyToOne
	@JoinColumn(name = "AssetRoleID")
	private Assetroles assetroles;
}
