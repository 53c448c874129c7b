package com.brilador.sims.agent.genericagenttask;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.brilador.sims.agent.processengine.discovery.Discovery;

import sapphire.configuration.SapphireReplicationConfig;
import sapphire.utils.connection;

/**
 * The background thread that fills the job caches GetJobs serves, once every agent check time:
 * for each active customer, the file-trawl tasks (MonitoringID 4) and extended inventory
 * (MonitoringID 7) of the systems with a probescheduledetail row (TaskTypeID 1: the scheduler id is
 * the system id; TaskTypeID 3: the scheduler id is a job, its systems in jobdetails), and it saves
 * the backup paths the agents sent.
 */
public class PopulateJobs extends Thread {

	/**
	 * The left join matches jobdetails only for TaskTypeID 3, and the where clause drops such rows
	 * when the job has no systems. TaskTypeID 1 rows pass with the scheduler id as the system id.
	 * A job with three systems gives three rows.
	 */
	private static final String PENDING_WORK = "select p.ProbeSchedulerID, p.MonitoringID, p.SiteID, if(p.TaskTypeID = 1, p.ProbeSchedulerID, j.SystemID) as SystemID"
			+ " from probescheduledetail p left join jobdetails j on p.TaskTypeID = 3 and j.JobID = p.ProbeSchedulerID"
			+ " where p.MonitoringID in (" + GenericAgentTask.FILE_TRAWL + ", " + GenericAgentTask.EXTENDED_INV + ")"
			+ " and (p.TaskTypeID = 1 or j.SystemID is not null)";

	public PopulateJobs() {
		super("PopulateJobs");
		// As a daemon, this endless loop does not keep the JVM running at shutdown.
		setDaemon(true);
	}

	@Override
	public void run() {
		while (true) {
			populate();
			try {
				// Seconds times 1000L gives milliseconds in long arithmetic, e.g. 300 gives
				// 300000.
				Thread.sleep(GenericAgentTask.EXTENDAGENT_JOB_CHECK_TIME * 1000L);
			} catch (InterruptedException e) {
				// An interrupt is the only way out of the loop.
				return;
			}
		}
	}

	void populate() {
		GenericAgentTask task = new GenericAgentTask();
		for (String customerName : new SapphireReplicationConfig().getCustomerAliasNames().values()) {
			// Each customer gets its own connection. A failure is logged, and the next customer is
			// still processed.
			try (Connection conn = new connection().getConnection(customerName); Statement stmt = conn.createStatement();
					ResultSet rs = stmt.executeQuery(PENDING_WORK)) {
				while (rs.next()) {
					int nProbeSchedulerID = rs.getInt("ProbeSchedulerID");
					int nSystemID = rs.getInt("SystemID");
					int siteId = rs.getInt("SiteID");
					// The key is customer$$SAPP$$systemId, e.g. cust1$$SAPP$$42, so equal system
					// ids of different customers stay apart.
					String key = customerName + "$$SAPP$$" + nSystemID;
					if (rs.getInt("MonitoringID") == GenericAgentTask.FILE_TRAWL) {
						ArrayList<Generictask> vecFileTrawl = task.GetGenericTaskConfigID(conn, nSystemID, GenericAgentTask.FILE_TRAWL, "", nProbeSchedulerID, siteId);
						// An empty result leaves any earlier entry for this key in place.
						if (!vecFileTrawl.isEmpty()) {
							GenericAgentTask.FileTrawl_Map.put(key, vecFileTrawl);
							GenericAgentTask.FileTrawl_System_Map.put(key, nProbeSchedulerID);
						}
					} else {
						// The query returns only MonitoringID 4 or 7, so this branch handles 7. It
						// stores the result even when it is empty.
						GenericAgentTask.MapExtendedInv.put(key, task.GetExetendedInv(conn, nSystemID, siteId));
						GenericAgentTask.ExtendedInv_System_Mapping.put(key, nProbeSchedulerID);
					}
				}
			} catch (Exception e) {
				Discovery.logger.error("PopulateJobs:: Exception caught for customer " + customerName + " " + e.getMessage(), e);
			}
		}

		// Entries are path$$SAPP$$File|Folder$$SAPP$$systemId; the system's site comes from inventorymaster.
		for (Map.Entry<String, List<String>> entry : GenericAgentTask.MapUserDefinedBackupPathQueue.entrySet()) {
			List<String> paths = entry.getValue();
			if (paths.isEmpty()) {
				continue;
			}
			// The map key is used as the customer name for the connection.
			try (Connection conn = new connection().getConnection(entry.getKey());
					PreparedStatement ps = conn.prepareStatement("select SiteID from inventorymaster where SystemID = ?")) {
				// Each path is removed before it is sent, so it goes out once. A failure, such as
				// a non-numeric system id, ends this customer's loop and leaves the remaining
				// paths queued for the next run.
				while (!paths.isEmpty()) {
					String[] strPath = paths.remove(0).split("\\$\\$SAPP\\$\\$");
					int nSystemID = Integer.parseInt(strPath[2]);
					ps.setInt(1, nSystemID);
					// Site 0 when the system has no inventorymaster row.
					int siteId = 0;
					try (ResultSet rs = ps.executeQuery()) {
						if (rs.next()) {
							siteId = rs.getInt(1);
						}
					}
					// File maps to 1; any other type, including Folder, maps to 2.
					task.SendUserDefinedPath(conn, nSystemID, strPath[0], strPath[1].equals("File") ? 1 : 2, siteId);
				}
			} catch (Exception e) {
				Discovery.logger.error("PopulateJobs:: Exception caught for the backup paths of " + entry.getKey() + " " + e.getMessage(), e);
			}
		}
	}
}
