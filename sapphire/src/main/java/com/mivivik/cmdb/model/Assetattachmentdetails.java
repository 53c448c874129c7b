package com.mivivik.cmdb.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "assetattachmentdetails")
public class Assetattachmentdetails {

	/**
	 * The database assigns this id on insert, so it stays null until the entity is persisted.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer attachmentId;
	/**
	 * There is no getter or setter for attachmentId, so callers can never set it and can read it
	 * only through the persistence layer.
	 */
	private String attachmentName;
	private String attachment;
	private Integer assetId;
	private Integer assetModuleId;
	private Integer itemDetailsId;
	private Integer attachStatus;
	private String comment;

	public String getAttachmentName() {
		return attachmentName;
	}

	public void setAttachmentName(String attachmentName) {
		this.attachmentName = attachmentName;
	}

	public String getAttachment() {
		return attachment;
	}

	public void setAttachment(String attachment) {
		this.attachment = attachment;
	}

	public Integer getAssetId() {
		return assetId;
	}

	public void setAssetId(Integer assetId) {
		this.assetId = assetId;
	}

	public Integer getAssetModuleId() {
		return assetModuleId;
	}

	public void setAssetModuleId(Integer assetModuleId) {
		this.assetModuleId = assetModuleId;
	}

	public Integer getItemDetailsId() {
		return itemDetailsId;
	}

	public void setItemDetailsId(Integer itemDetailsId) {
		this.itemDetailsId = itemDetailsId;
	}

	public Integer getAttachStatus() {
		return attachStatus;
	}

	public void setAttachStatus(Integer attachStatus) {
		this.attachStatus = attachStatus;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}
}
