package com.brilador.sims.agent.processengine.inventory;

/** One installed application of a system: its uninstall string and install location. */
public class installInfo {

	/**
	 * Both fields start as "", so the getters return an empty string, not null, unless a setter is
	 * given null.
	 */
	private String struninstall = "";
	private String strInstallLocation = "";

	public String getStruninstall() {
		return struninstall;
	}

	public void setStruninstall(String struninstall) {
		this.struninstall = struninstall;
	}

	public String getStrInstallLocation() {
		return strInstallLocation;
	}

	public void setStrInstallLocation(String strInstallLocation) {
		this.strInstallLocation = strInstallLocation;
	}
}
