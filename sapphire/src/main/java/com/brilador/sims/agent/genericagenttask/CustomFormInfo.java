package com.brilador.sims.agent.genericagenttask;

/** A custom data form job for an agent. */
public class CustomFormInfo {

	/**
	 * GetJobs copies this into each status-3 record it queues for a form.
	 */
	private int nJobID;

	public int getnJobID() {
		return nJobID;
	}
}
