package com.mivivik.cmdb.model;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "assetitemtype_configuration")
public class AssetitemtypeConfiguration {

	/**
	 * Rows are keyed by the pair itemDetailsId and itemTypeId from the embedded id.
	 */
	@EmbeddedId
	private AssetitemtypeConfigurationId id;
	private String parameterName;
	private Integer displayAfter;
	private Integer position;
	private Integer componentId;
	private Integer macroId;
	private Byte status;
	private Integer gridControlFieldId;
}
