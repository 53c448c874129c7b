package com.brilador.sims.agent.genericagenttask;

import java.util.ArrayList;

/** The software blacklisting and metering part of an agent's reply. */
public class JobsInfo {

	/**
	 * Flags start false, and the other strings and lists null, until set.
	 */
	private boolean bBlacklistEnabled;
	private String strAlertTitle;
	private String strAlertMsg;
	private boolean bAlertRequired;
	/**
	 * Times are kept as strings, as received; nothing here parses or orders them.
	 */
	private String strBlacklistProfileTime;
	private String strBlacklistPolicyTime;
	/**
	 * The setter keeps the list it is given and the getter returns it, so the caller and this
	 * object share one list.
	 */
	private ArrayList<BlackListedInfo> arrayListBlacklist;
	private int nProhibitBlacklistingPolicy;
	private long lProhibitBlacklistDuration;
	private boolean bMeteringEnabled;
	private String strMeterProfileTime;
	private String strMeterPolicyTime;
	/**
	 * Typed as MeterListedInfo, while the list below does not fix its element type.
	 */
	private ArrayList<MeterListedInfo> arrayListMeterVersion;
	private ArrayList arrayListMeter;
	private boolean bMeteringCollectionRequired;
	/**
	 * This is the only list created up front, so it starts empty rather than null; it is reached
	 * directly, not through accessors.
	 */
	public ArrayList<String> arrayListAllowedSoftwares = new ArrayList<String>();

	public boolean getbBlacklistEnabled() {
		return bBlacklistEnabled;
	}

	public void setbBlacklistEnabled(boolean bBlacklistEnabled) {
		this.bBlacklistEnabled = bBlacklistEnabled;
	}

	public String getStrAlertTitle() {
		return strAlertTitle;
	}

	public void setStrAlertTitle(String strAlertTitle) {
		this.strAlertTitle = strAlertTitle;
	}

	public String getStrAlertMsg() {
		return strAlertMsg;
	}

	public void setStrAlertMsg(String strAlertMsg) {
		this.strAlertMsg = strAlertMsg;
	}

	public boolean getbAlertRequired() {
		return bAlertRequired;
	}

	public void setbAlertRequired(boolean bAlertRequired) {
		this.bAlertRequired = bAlertRequired;
	}

	public String getStrBlacklistProfileTime() {
		return strBlacklistProfileTime;
	}

	public void setStrBlacklistProfileTime(String strBlacklistProfileTime) {
		this.strBlacklistProfileTime = strBlacklistProfileTime;
	}

	public String getStrBlacklistPolicyTime() {
		return strBlacklistPolicyTime;
	}

	public void setStrBlacklistPolicyTime(String strBlacklistPolicyTime) {
		this.strBlacklistPolicyTime = strBlacklistPolicyTime;
	}

	public ArrayList<BlackListedInfo> getArrayListBlacklist() {
		return arrayListBlacklist;
	}

	public void setArrayListBlacklist(ArrayList<BlackListedInfo> arrayListBlacklist) {
		this.arrayListBlacklist = arrayListBlacklist;
	}

	public int getnProhibitBlacklistingPolicy() {
		return nProhibitBlacklistingPolicy;
	}

	public void setnProhibitBlacklistingPolicy(int nProhibitBlacklistingPolicy) {
		this.nProhibitBlacklistingPolicy = nProhibitBlacklistingPolicy;
	}

	public long getlProhibitBlacklistDuration() {
		return lProhibitBlacklistDuration;
	}

	public void setlProhibitBlacklistDuration(long lProhibitBlacklistDuration) {
		this.lProhibitBlacklistDuration = lProhibitBlacklistDuration;
	}

	public boolean getbMeteringEnabled() {
		return bMeteringEnabled;
	}

	public void setbMeteringEnabled(boolean bMeteringEnabled) {
		this.bMeteringEnabled = bMeteringEnabled;
	}

	public String getStrMeterProfileTime() {
		return strMeterProfileTime;
	}

	public void setStrMeterProfileTime(String strMeterProfileTime) {
		this.strMeterProfileTime = strMeterProfileTime;
	}

	public String getStrMeterPolicyTime() {
		return strMeterPolicyTime;
	}

	public void setStrMeterPolicyTime(String strMeterPolicyTime) {
		this.strMeterPolicyTime = strMeterPolicyTime;
	}

	public ArrayList<MeterListedInfo> getArrayListMeterVersion() {
		return arrayListMeterVersion;
	}

	public void setArrayListMeterVersion(ArrayList<MeterListedInfo> arrayListMeterVersion) {
		this.arrayListMeterVersion = arrayListMeterVersion;
	}

	public ArrayList getArrayListMeter() {
		return arrayListMeter;
	}

	public void setArrayListMeter(ArrayList arrayListMeter) {
		this.arrayListMeter = arrayListMeter;
	}

	public boolean getbMeteringCollectionRequired() {
		return bMeteringCollectionRequired;
	}

	public void setbMeteringCollectionRequired(boolean bMeteringCollectionRequired) {
		this.bMeteringCollectionRequired = bMeteringCollectionRequired;
	}
}
