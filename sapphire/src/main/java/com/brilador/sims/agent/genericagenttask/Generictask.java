package com.brilador.sims.agent.genericagenttask;

import java.util.ArrayList;

/** One task handed to an agent: its task id, config id, scheduler id and key/value details. */
public class Generictask {

	private int nTaskID;
	private int nTaskConfigID;
	private int nProbeSchedulerID;
	private String strAgentversion;
	/**
	 * Null until set; the setter keeps the given list and the getter returns that same list, so
	 * changes made by callers show in this task.
	 */
	private ArrayList<GenerictaskDetails> vecGenericTaskDetails;

	public int getnTaskID() {
		return nTaskID;
	}

	public void setnTaskID(int nTaskID) {
		this.nTaskID = nTaskID;
	}

	public int getnTaskConfigID() {
		return nTaskConfigID;
	}

	public void setnTaskConfigID(int nTaskConfigID) {
		this.nTaskConfigID = nTaskConfigID;
	}

	public int getnProbeSchedulerID() {
		return nProbeSchedulerID;
	}

	public void setnProbeSchedulerID(int nProbeSchedulerID) {
		this.nProbeSchedulerID = nProbeSchedulerID;
	}

	public String getStrAgentversion() {
		return strAgentversion;
	}

	public void setStrAgentversion(String strAgentversion) {
		this.strAgentversion = strAgentversion;
	}

	public ArrayList<GenerictaskDetails> getVecGenericTaskDetails() {
		return vecGenericTaskDetails;
	}

	public void setVecGenericTaskDetails(ArrayList<GenerictaskDetails> vecGenericTaskDetails) {
		this.vecGenericTaskDetails = vecGenericTaskDetails;
	}
}
