package com.brilador.sims.agent.genericagenttask;

import java.util.ArrayList;

/** The backup jobs of a system: the FTP servers and storage summary. */
public class BackupJobInfo {

	/**
	 * Usage and quota are held as strings; nothing here parses or compares them.
	 */
	private String strCurrentUsage;
	private String strStorageQuota;
	private int nIsThresholdBreached;
	/**
	 * Null until set. The setter keeps the caller's list itself, so later changes to that list
	 * show here.
	 */
	private ArrayList<ftpServerInfo> vecFTPServerInfo;

	public String getStrCurrentUsage() {
		return strCurrentUsage;
	}

	public void setStrCurrentUsage(String strCurrentUsage) {
		this.strCurrentUsage = strCurrentUsage;
	}

	public String getStrStorageQuota() {
		return strStorageQuota;
	}

	public void setStrStorageQuota(String strStorageQuota) {
		this.strStorageQuota = strStorageQuota;
	}

	public int getnIsThresholdBreached() {
		return nIsThresholdBreached;
	}

	public void setnIsThresholdBreached(int nIsThresholdBreached) {
		this.nIsThresholdBreached = nIsThresholdBreached;
	}

	public ArrayList<ftpServerInfo> getVecFTPServerInfo() {
		return vecFTPServerInfo;
	}

	public void setVecFTPServerInfo(ArrayList<ftpServerInfo> vecFTPServerInfo) {
		this.vecFTPServerInfo = vecFTPServerInfo;
	}
}
