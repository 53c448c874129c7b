package com.brilador.sims.agent.genericagenttask;

/** One key/value detail of a task. */
public class GenerictaskDetails {

	private String key;
	private String value;

	/**
	 * Key and value are fixed here; the class has no setters.
	 */
	public GenerictaskDetails(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
