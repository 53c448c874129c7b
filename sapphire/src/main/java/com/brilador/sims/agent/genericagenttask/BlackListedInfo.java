package com.brilador.sims.agent.genericagenttask;

/** A blacklisted software entry. */
public class BlackListedInfo {
}
