package com.mivivik.cmdb.model;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "assetmaildetails")
public class Assetmaildetails {

	/**
	 * With IDENTITY the database fills id on insert, so it stays null before persisting. Only
	 * setters exist, so this entity is written here but never read back through getters.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	private Integer assetId;
	private Integer actionType;
	private String oldStatus;
	private String newStatus;
	private Date timePeriod;
	private Integer actionPerformedBy;

	public void setAssetId(Integer assetId) {
		this.assetId = assetId;
	}

	public void setActionType(Integer actionType) {
		this.actionType = actionType;
	}

	public void setOldStatus(String oldStatus) {
		this.oldStatus = oldStatus;
	}

	public void setNewStatus(String newStatus) {
		this.newStatus = newStatus;
	}

	public void setTimePeriod(Date timePeriod) {
		this.timePeriod = timePeriod;
	}

	public void setActionPerformedBy(Integer actionPerformedBy) {
		this.actionPerformedBy = actionPerformedBy;
	}
}
