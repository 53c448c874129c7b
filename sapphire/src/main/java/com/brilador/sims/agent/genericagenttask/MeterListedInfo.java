package com.brilador.sims.agent.genericagenttask;

/** A metered software entry. */
public class MeterListedInfo {
}
