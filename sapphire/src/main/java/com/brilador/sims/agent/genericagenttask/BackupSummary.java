package com.brilador.sims.agent.genericagenttask;

/** A system's backup storage summary. */
public class BackupSummary {

	/**
	 * This class never assigns these fields, so they read null and 0 unless set from outside.
	 */
	private String strCurrentUsage;
	private String strStorageQuota;
	private int nIsThresholdBreached;

	public String getStrCurrentUsage() {
		return strCurrentUsage;
	}

	public String getStrStorageQuota() {
		return strStorageQuota;
	}

	public int getnIsThresholdBreached() {
		return nIsThresholdBreached;
	}
}
