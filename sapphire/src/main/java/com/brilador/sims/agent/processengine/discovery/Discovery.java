package com.brilador.sims.agent.processengine.discovery;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/** The agent job handler's log. */
public class Discovery {

	/**
	 * One static log shared by every class that writes through this category.
	 */
	public static final Log logger = LogFactory.getLog(Discovery.class);
}
