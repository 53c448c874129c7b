package com.brilador.sims.agent.genericagenttask;

/** An agent's poll (read from its JSON by Jackson). */
public class JobCheck {

	/**
	 * Numeric fields stay 0 when the JSON leaves them out.
	 */
	private int nSystemID;
	private int siteId;
	/**
	 * Strings start empty rather than null, so a poll whose JSON omits one still reads as an empty
	 * string.
	 */
	private String customerName = "";
	private String strTaskAgentVersion = "";
	private int nTaskAgentType;
	private int nIsJobsResetRequired;
	private String strBackupFilepath = "";
	private String strBackupFolderpath = "";
	private String strMeterProfileTime = "";
	private String strBlackListProfileUpdateTime = "";
	private String strBlackListPolicyUpdateTime = "";
	private String strMeterPolicyTime = "";

	public int getnSystemID() {
		return nSystemID;
	}

	public int getSiteId() {
		return siteId;
	}

	public String getCustomerName() {
		return customerName;
	}

	public String getStrTaskAgentVersion() {
		return strTaskAgentVersion;
	}

	public int getnTaskAgentType() {
		return nTaskAgentType;
	}

	public int getnIsJobsResetRequired() {
		return nIsJobsResetRequired;
	}

	public String getStrBackupFilepath() {
		return strBackupFilepath;
	}

	public String getStrBackupFolderpath() {
		return strBackupFolderpath;
	}

	public String getStrMeterProfileTime() {
		return strMeterProfileTime;
	}

	public String getStrBlackListProfileUpdateTime() {
		return strBlackListProfileUpdateTime;
	}

	public String getStrBlackListPolicyUpdateTime() {
		return strBlackListPolicyUpdateTime;
	}

	public String getStrMeterPolicyTime() {
		return strMeterPolicyTime;
	}
}
