package com.brilador.sims.agent.utils;

/**
 * String constants shared by the agent job handler's messages.
 */
public class JobsMasterConstant {

	/** Heads a job-status message: GENERIC_JOB_STATUS$$SAPP$$jobId$$SAPP$$status. */
	public static final String GENERIC_JOB_STATUS = "GENERIC_JOB_STATUS";
}
