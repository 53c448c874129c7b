package com.mivivik.cmdb.model;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "assetmanagement_fixedfields")
public class AssetmanagementFixedfields {

	/**
	 * The caller assigns this surrogate id, and fieldId is an ordinary column.
	 */
	@Id
	private Integer id;
	private Integer fieldId;
	private Integer assetType;
	private Integer moduleType;
	private Integer roleid;
	private String displayName;
}
