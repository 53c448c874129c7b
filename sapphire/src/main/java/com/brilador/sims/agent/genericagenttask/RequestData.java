package com.brilador.sims.agent.genericagenttask;

/** A typed message for the queue: its type, system and JSON data. */
public class RequestData {

	/**
	 * All fields stay 0 or null until set. strData holds the JSON as a plain string and is not
	 * parsed here.
	 */
	private int nType;
	private int nSystemID;
	private String strData;

	public int getnType() {
		return nType;
	}

	public void setnType(int nType) {
		this.nType = nType;
	}

	public int getnSystemID() {
		return nSystemID;
	}

	public void setnSystemID(int nSystemID) {
		this.nSystemID = nSystemID;
	}

	public String getStrData() {
		return strData;
	}

	public void setStrData(String strData) {
		this.strData = strData;
	}
}
