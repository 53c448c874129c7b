package com.brilador.sims.agent.genericagenttask;

import java.util.ArrayList;
import com.brilador.sims.agent.jobprocessing.WhiteListingInfo;

/** The reply to an agent's poll: its pending tasks. */
public class TaskAgentJobDetails {

	/**
	 * Fields without an initializer stay null until their setter runs, so a reply built without
	 * them carries no custom forms, backup job, whitelist, meter or executable, and readers must
	 * expect null.
	 */
	private ArrayList<CustomFormInfo> vecCustomForm;
	private BackupJobInfo objBackupJobData;
	private ArrayList<WhiteListingInfo> vecWhiteList;
	private JobsInfo objSoftwareMeter;
	private ExecutableInfo objExeinfo;
	private int nJobInfoCheckTime;
	/**
	 * These two public lists start empty rather than null and are filled in place by whoever
	 * builds the reply.
	 */
	public ArrayList<Generictask> vecGenericTasks = new ArrayList<Generictask>();
	public ArrayList<Integer> vecTaskID = new ArrayList<Integer>();

	public ArrayList<CustomFormInfo> getVecCustomForm() {
		return vecCustomForm;
	}

	public void setVecCustomForm(ArrayList<CustomFormInfo> vecCustomForm) {
		// Keeps the caller's list itself, not a copy, so later changes to that list show up in the
		// reply.
		this.vecCustomForm = vecCustomForm;
	}

	public BackupJobInfo getObjBackupJobData() {
		return objBackupJobData;
	}

	public void setObjBackupJobData(BackupJobInfo objBackupJobData) {
		this.objBackupJobData = objBackupJobData;
	}

	public ArrayList<WhiteListingInfo> getVecWhiteList() {
		return vecWhiteList;
	}

	public void setVecWhiteList(ArrayList<WhiteListingInfo> vecWhiteList) {
		this.vecWhiteList = vecWhiteList;
	}

	public JobsInfo getObjSoftwareMeter() {
		return objSoftwareMeter;
	}

	public void setObjSoftwareMeter(JobsInfo objSoftwareMeter) {
		this.objSoftwareMeter = objSoftwareMeter;
	}

	public ExecutableInfo getObjExeinfo() {
		return objExeinfo;
	}

	public void setObjExeinfo(ExecutableInfo objExeinfo) {
		this.objExeinfo = objExeinfo;
	}

	public int getnJobInfoCheckTime() {
		return nJobInfoCheckTime;
	}

	public void setnJobInfoCheckTime(int nJobInfoCheckTime) {
		this.nJobInfoCheckTime = nJobInfoCheckTime;
	}
}
