package com.brilador.sims.agent.genericagenttask;

import java.util.ArrayList;
import com.brilador.sims.agent.processengine.inventory.installInfo;

/** A system's extended inventory: installed applications, product codes and system paths. */
public class ExecutableInfo {

	/**
	 * Each list stays null until its setter runs. GetExetendedInv sets the install and
	 * product-code lists together or not at all.
	 */
	private ArrayList<installInfo> vec_InstallInfo;
	private ArrayList<String> vec_ProductCodeInfo;
	/**
	 * GetJobs sets this to the shared static SystemPathExInv list itself, so every queued object
	 * holds the same list.
	 */
	private ArrayList<String> strSystempath;

	public ArrayList<installInfo> getVec_InstallInfo() {
		return vec_InstallInfo;
	}

	public void setVec_InstallInfo(ArrayList<installInfo> vec_InstallInfo) {
		this.vec_InstallInfo = vec_InstallInfo;
	}

	public ArrayList<String> getVec_ProductCodeInfo() {
		return vec_ProductCodeInfo;
	}

	public void setVec_ProductCodeInfo(ArrayList<String> vec_ProductCodeInfo) {
		this.vec_ProductCodeInfo = vec_ProductCodeInfo;
	}

	public ArrayList<String> getStrSystempath() {
		return strSystempath;
	}

	public void setStrSystempath(ArrayList<String> strSystempath) {
		this.strSystempath = strSystempath;
	}
}
