package com.mivivik.cmdb.model;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "assetitemtype_master")
public class AssetitemtypeMaster {

	/**
	 * The row is keyed by itemTypeId, wrapped in the embedded id class.
	 */
	@EmbeddedId
	private AssetitemtypeMasterId id;
	private String itemType;
	private Byte mappingKeyType;
}
