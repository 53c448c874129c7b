package com.mivivik.cmdb.model;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "assetcomponentfixedfields_mapping")
public class AssetcomponentfixedfieldsMapping {

	/**
	 * The caller supplies mappingId, because none is generated.
	 */
	@Id
	private Integer mappingId;
	private Integer itemTypeId;
	private Integer fieldId;
	private String displayName;
}
