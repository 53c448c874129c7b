package sapphire.reports;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

/** A summary report that a report page runs: the cells of a saved report, then its column headers. */
public interface GenericSummary {

	/**
	 * Untyped lists: the elements are whatever an implementation adds, so callers cast them
	 * themselves.
	 */
	ArrayList getColumnNames();

	ArrayList getColumnValues(String ReportTemplete, String CustomeTimeFrom, String CustomTimeTo, String HostNames, String ReportTitle, String TimeFilter, String UniqueParameter, String SortingFilter, String ReportID, String username, String mysqlTimezone, String language, String loggedUserID, HttpServletRequest request, String telantName);
}
