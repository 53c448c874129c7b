package com.brilador.sims.agent.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.brilador.sims.agent.jobprocessing.WhiteListingInfo;

/** The USB whitelisting configuration the agents pull, keyed customer$$SAPP$$id. */
public class ConfigurationPullPopulation {

	/** customer$$SAPP$$systemId to a CSV of the whitelisting task config ids. */
	public static Map WhiteListingProfileMapping = new ConcurrentHashMap();
	/** customer$$SAPP$$taskConfigId to its whitelisting info. */
	public static Map<String, WhiteListingInfo> AgentUSBWhiteListingMap = new ConcurrentHashMap<String, WhiteListingInfo>();
}
