package com.brilador.sims.agent.rabbit;

/** The broker's answer to a published message: returned when the broker confirmed it. */
public class AgentProducerResponeData {
}
