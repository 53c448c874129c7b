package com.brilador.sims.agent.genericagenttask;

/** The update times of the blacklisting and metering profiles and policies the agents are compared against. */
public class PopulateJobsWorkerThread {

	/**
	 * These start empty, not null, so they can be compared before they are first set.
	 */
	public static String strBlackListProfileUpdatedTime = "";
	public static String strBlackListPolicyUpdatedTime = "";
	public static String strMeteringProfileUpdatedTime = "";
	public static String strMeteringPolicyUpdatedTime = "";
}
