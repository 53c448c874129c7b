package com.mivivik.cmdb.model;

/** The display names of the configured global asset fields (not persisted). */
public class AssetManagementConfiguredGlobalFields {

	/**
	 * This is a plain holder with no JPA annotations, and each field stays null until its setter
	 * is called.
	 */
	private String changeStatus;
	private String assetImport;
	private String assetModify;

	public String getChangeStatus() {
		return changeStatus;
	}

	public void setChangeStatus(String changeStatus) {
		this.changeStatus = changeStatus;
	}

	public String getAssetImport() {
		return assetImport;
	}

	public void setAssetImport(String assetImport) {
		this.assetImport = assetImport;
	}

	public String getAssetModify() {
		return assetModify;
	}

	public void setAssetModify(String assetModify) {
		this.assetModify = assetModify;
	}
}
