package com.brilador.sims.agent.jobprocessing;

/** One whitelisting profile sent to an agent. */
public class WhiteListingInfo {
}
