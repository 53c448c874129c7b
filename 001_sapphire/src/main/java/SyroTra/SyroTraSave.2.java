package SyroTra;

import IMSPackage.connection;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import javax.servlet.http.HttpServlet;

public class SyroTraSave extends HttpServlet {

	// Inserts the schedular into schedularmaster when it is not there yet; returns true once it exists.
	private boolean checkingJobstatusInSchedularMaster(int schedularID,int siteid, String schedularName, String schedularDiscription, Connection connection) throws SQLException {
	boolean jobStatus=false;
		String checkingJobStatusQuery="select schedularInfoID from schedularmaster where schedularInfoID=? and SiteID = ? ";
		try (PreparedStatement preparedStatement=connection.prepareStatement(checkingJobStatusQuery)) {
			preparedStatement.setInt(1,schedularID);
			preparedStatement.setInt(2,siteid);
			try (ResultSet resultSet=preparedStatement.executeQuery()) {
				jobStatus=resultSet.next();
			}
			// Check and insert are separate statements, so two concurrent calls can both find no
			// row and both insert.
			if (false==jobStatus) {
				String insertQuery="insert into schedularmaster(SiteID,schedularInfoID, SchedularName, SchedularDescription, IsDeletionAllowed) values(?,?, ?, ?, ?)";
				try (PreparedStatement preparedStatement1=connection.prepareStatement(insertQuery)) {
						preparedStatement1.setInt(1,siteid);
						preparedStatement1.setInt(2,schedularID);
					preparedStatement1.setString(3,schedularName);
					preparedStatement1.setString(4,schedularDiscription);
					// A schedular created here always allows deletion (1).
					preparedStatement1.setInt(5,1);
					preparedStatement1.executeUpdate();
					// Set even when the insert affected no rows; a failed insert surfaces as
					// SQLException instead.
					jobStatus=true;
				}
			}
		}
		return jobStatus;
	}
	
	/**
	 * Returns true when any jobsmaster row has this job name, in any site.
	 */
	private boolean checkingJobStatusInJobMaster(String jobName, Connection connection) throws SQLException {
		boolean jobStatus=false;
		String checkingJobStatusQuery="select SchedularID from jobsmaster where jobname=?";
		try (PreparedStatement preparedStatement=connection.prepareStatement(checkingJobStatusQuery)) {
			preparedStatement.setString(1,jobName);
			try (ResultSet resultSet=preparedStatement.executeQuery()) {
				jobStatus=resultSet.next();
			}
		}
		return jobStatus;
	}
	
	// Returns the last matching schedular id, or 0 when none matches.
	private int getSchedularIdValue(int jobparamId, String profileId, int siteId, Connection connection) throws SQLException {
		int schedularid=0;
		String schedularQuery="select schedularid from jobsmasterlookup where jobparamid=? and jobparamvalue=? and SiteID = ?";
		try (PreparedStatement preparedStatement=connection.prepareStatement(schedularQuery)) {

			preparedStatement.setInt(1,jobparamId);
			// Throws NumberFormatException when profileId is not a decimal int, including null or
			// empty.
			preparedStatement.setInt(2,Integer.parseInt(profileId));
			preparedStatement.setInt(3,siteId);
			try (ResultSet resultSet=preparedStatement.executeQuery()) {
				// Every matching row overwrites the previous one, so with several matches the
				// value depends on row order, which the query does not fix.
				while (resultSet.next()) {
					schedularid=resultSet.getInt(1);

				}
			}
		}
		return schedularid;
	}
	
	/**
	 * Updates every jobsmaster row with this SiteID and SchedularID; none changes when
	 * schedularIdValue is 0 from a failed lookup.
	 */
	private void updatingJobsMasterTable(String ruleName, String startTime, String mysqlTimezone, int schedularInfoID, int siteId, int schedularIdValue, Connection connection) throws SQLException {
		// startTime is read in the zone named by mysqlTimezone, converted to the server's global
		// time zone and stored as text in 'YYYY-MM-DD HH:MM:SS' form.
		String jobsmasterUpdateQuery="update jobsmaster set JobName =?,LastSubmittedTime = date_format(CONVERT_TZ(?,?,@@global.time_zone),'%Y-%m-%d %H:%i:%s'),SchedularInfoID =?  where SiteID=? and SchedularID = ? ";
		try (PreparedStatement preparedStatement=connection.prepareStatement(jobsmasterUpdateQuery)) {
			preparedStatement.setString(1,ruleName);
			preparedStatement.setString(2,startTime);
			preparedStatement.setString(3,mysqlTimezone);
			preparedStatement.setInt(4,schedularInfoID);
			preparedStatement.setInt(5,siteId);
			preparedStatement.setInt(6,schedularIdValue);
			preparedStatement.executeUpdate();
		}
	}
}
