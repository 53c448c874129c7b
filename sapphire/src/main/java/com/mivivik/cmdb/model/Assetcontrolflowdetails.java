package com.mivivik.cmdb.model;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "assetcontrolflowdetails")
public class Assetcontrolflowdetails {

	/**
	 * The embedded controlFlowDetailsId is the identity, and assetId and assetDetailsId are not
	 * key parts.
	 */
	@EmbeddedId
	private AssetcontrolflowdetailsId id;
	private Integer assetId;
	private Integer assetDetailsId;
	private String assetValue;
}
