package com.brilador.sims.agent.genericagenttask;

import java.util.ArrayList;

/** The job status a poll reports to the queue. */
public class TaskAgentJobStatus {

	private int nSystemID;
	private int nProbeSchedularID;
	private int nJobStatus;
	/**
	 * Null until set. The three ids above default to 0, so an unset status cannot be told apart
	 * from a status of 0.
	 */
	private ArrayList<GenericTaskStatus> vecGenericTaskStatus;

	public int getnSystemID() {
		return nSystemID;
	}

	public void setnSystemID(int nSystemID) {
		this.nSystemID = nSystemID;
	}

	public int getnProbeSchedularID() {
		return nProbeSchedularID;
	}

	public void setnProbeSchedularID(int nProbeSchedularID) {
		this.nProbeSchedularID = nProbeSchedularID;
	}

	public int getnJobStatus() {
		return nJobStatus;
	}

	public void setnJobStatus(int nJobStatus) {
		this.nJobStatus = nJobStatus;
	}

	public ArrayList<GenericTaskStatus> getVecGenericTaskStatus() {
		return vecGenericTaskStatus;
	}

	public void setVecGenericTaskStatus(ArrayList<GenericTaskStatus> vecGenericTaskStatus) {
		this.vecGenericTaskStatus = vecGenericTaskStatus;
	}
}
