package com.mivivik.cmdb.model;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "assetstatus")
public class Assetstatus {

	/**
	 * The key is siteId plus assetStatusId, so setId must be called before persisting.
	 */
	@EmbeddedId
	private AssetstatusId id;
	private Integer assetId;
	private Integer itemTypeId;
	private Integer filterId;
	private Date timePeriod;
	/**
	 * The field is named actionPerformedBy but is stored in the UserID column, so queries on the
	 * table must use UserID.
	 */
	@Column(name = "UserID")
	private Integer actionPerformedBy;

	public void setId(AssetstatusId id) {
		this.id = id;
	}

	public void setAssetId(Integer assetId) {
		this.assetId = assetId;
	}

	public void setItemTypeId(Integer itemTypeId) {
		this.itemTypeId = itemTypeId;
	}

	public void setFilterId(Integer filterId) {
		this.filterId = filterId;
	}

	public void setTimePeriod(Date timePeriod) {
		this.timePeriod = timePeriod;
	}

	public void setActionPerformedBy(Integer actionPerformedBy) {
		this.actionPerformedBy = actionPerformedBy;
	}
}
