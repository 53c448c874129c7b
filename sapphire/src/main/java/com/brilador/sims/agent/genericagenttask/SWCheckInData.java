package com.brilador.sims.agent.genericagenttask;

/** An agent's blacklisting and metering check-in: its system and the profile and policy times it holds. */
public class SWCheckInData {

	private int nSystemID;
	private String strMeterProfileTime;
	private String strBlacklistProfileTime;
	private String strBlacklistPolicyTime;
	private String strMeterPolicyTime;

	/**
	 * The order is meter profile, blacklist profile, blacklist policy, then meter policy. All four
	 * are strings, so swapping two of them still compiles.
	 */
	public SWCheckInData(int nSystemID, String meterProfileTime, String blacklistProfileTime, String blacklistPolicyTime, String meterPolicyTime) {
		this.nSystemID = nSystemID;
		this.strMeterProfileTime = meterProfileTime;
		this.strBlacklistProfileTime = blacklistProfileTime;
		this.strBlacklistPolicyTime = blacklistPolicyTime;
		this.strMeterPolicyTime = meterPolicyTime;
	}

	public int getnSystemID() {
		return nSystemID;
	}

	public String getStrMeterProfileTime() {
		return strMeterProfileTime;
	}

	public String getStrBlacklistProfileTime() {
		return strBlacklistProfileTime;
	}

	public String getStrBlacklistPolicyTime() {
		return strBlacklistPolicyTime;
	}

	public String getStrMeterPolicyTime() {
		return strMeterPolicyTime;
	}
}
