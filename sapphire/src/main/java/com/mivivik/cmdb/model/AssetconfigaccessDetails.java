package com.mivivik.cmdb.model;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "assetconfigaccess_details")
public class AssetconfigaccessDetails {

	/**
	 * No generation strategy is declared, so each row needs its id before it is persisted.
	 */
	@Id
	private Integer id;
	private Integer assetDetailsId;
	private Integer assetTypeId;
	private Integer accessCategory;
	private Integer accessCategoryValue;
}
