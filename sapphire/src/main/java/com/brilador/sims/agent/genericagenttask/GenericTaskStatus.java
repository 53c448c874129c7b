package com.brilador.sims.agent.genericagenttask;

/** The status of one job of a system. */
public class GenericTaskStatus {

	/**
	 * Job and system ids together identify the entry; both stay 0 until set.
	 */
	private int nJobID;
	private int nSystemID;
	private String strStatus;

	public int getnJobID() {
		return nJobID;
	}

	public void setnJobID(int nJobID) {
		this.nJobID = nJobID;
	}

	public int getnSystemID() {
		return nSystemID;
	}

	public void setnSystemID(int nSystemID) {
		this.nSystemID = nSystemID;
	}

	public String getStrStatus() {
		return strStatus;
	}

	public void setStrStatus(String strStatus) {
		this.strStatus = strStatus;
	}
}
