/*
 * Saves a patch profile from a form for every selected site, in a Windows branch or a third-party
 * branch chosen by patchType. For each site it either creates a profile with its value rows,
 * optional scan and deploy schedules, jobs, job detail rows, job parameter rows and audit rows,
 * or, when PatchEdit is present, updates the existing profile and then rebuilds, adds or disables
 * its schedules and jobs. Local writes through the JDBC connection are generally followed by a
 * literal-valued copy of the same statement passed to replicateConfigData for that site, which is
 * why generated keys are read back before each copy is built. The private helpers look up, create
 * or update schedule and job rows and escape text placed in those copies. On success the browser
 * is redirected to the wizard page; any exception is logged frame by frame and rethrown as
 * ServletException.
 */
package SyroTra;

import sapphire.utils.connection;

import com.mivivik.util.SapUtil;
import com.brilador.sims.net.SignalLib.SignalClient;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import sapphire.reports.Sapphire;
import sapphire.reports.TimezoneUtils;

public class SyroTraSave extends HttpServlet 
{
	/**
	 * Errors from doPost's catch and finally blocks are written to this shared, name-keyed logger,
	 * each line prefixed with CLASS_NAME so entries from this servlet can be told apart from
	 * others in the same log.
	 */
	private static final Log logger = LogFactory.getLog("teckno.log");
	private static final String CLASS_NAME = "SyroTraSave";

	/**
	 * Handles POST only. patchType picks the branch: "windows" in any letter case runs the first
	 * block, and any other non-null value runs the third-party block. Both branches use the JDBC
	 * variables declared here, so the finally block can close what the branch last opened whether
	 * it finished or threw.
	 */
	public void doPost(HttpServletRequest request,HttpServletResponse response) throws ServletException, IOException {

		// Opened inside whichever branch runs, from the tenant name in the session; declared out
		// here so the finally block can close it even when the branch throws part way through a
		// site.
		Connection conn = null;
		// Reassigned for nearly every statement below and closed after each use; because one
		// variable is reused throughout, the finally block only closes the statement held at the
		// moment the method leaves.
		PreparedStatement pst = null;
		PreparedStatement pst1 = null;
		ResultSet rs = null;
		connection myConn = null;
		// Read before the try, so getParameter itself cannot fail here; a missing patchType only
		// throws at the first equalsIgnoreCase call inside the try, where the catch turns it into
		// a ServletException.
		String patchType = request.getParameter("patchType");
		try {
			
			if (patchType.equalsIgnoreCase("windows")) {
				HttpSession session= request.getSession();
				// The tenant name is passed to getConnection and, unchanged, to every
				// replicateConfigData and getAllSitesList call, so all local writes and all copies
				// made in this request belong to the same tenant.
				String telantName=(String)session.getAttribute("TELANTNAME");
				myConn = new connection();
				conn= myConn.getConnection(telantName);	
				String username = (String) session.getAttribute("login");	
				// mysqlTimezone is the source zone of every CONVERT_TZ used for job and schedule
				// times; userTimezone is used only when the form's hour and minute are turned into
				// the value stored in the hour categories.
				String mysqlTimezone = (String)session.getAttribute("MYSQL_USER_TIMEZONE");
				String userTimezone = (String)session.getAttribute("USER_TIMEZONE");

				// Without a login attribute the request is saved as "admin": that name is then
				// looked up for userid and written as JobOwner on every audit row of this branch.
				if(username == null)
					username = "admin";

				// Stays 0 when no row has this username with userstatus 0; when several rows
				// match, the loop leaves the last one returned. The value is used only for the
				// userid column of audit rows.
				int userid=0;
				pst = conn.prepareStatement("select userid from userdetails where username=? and userstatus=0");
				pst.setString(1, username);
				rs= pst.executeQuery();
				while(rs.next())
				{
					userid=rs.getInt(1);
				}

				rs.close();

				// This branch takes the client address from SapUtil.getRemoteAddress, while the
				// third-party branch calls the servlet's getRemoteAddr; either way the value ends
				// up in the IPAddress column of each audit row and its copy.
				String IPAddress = SapUtil.getRemoteAddress(request);
				// RuleName is the profile name and the root of every schedule and job name built
				// below: RuleName_Scan_schedule, RuleName_Deploy_schedule, RuleName-Scan,
				// RuleName-Deploy, and RuleName_ followed by the submission time for one-time
				// jobs.
				String RuleName = request.getParameter("discoveryName");

				String inclusionlist = "";
				// Each inclusion, exclusion and critical value is expected as a site id, a dollar
				// sign and a system value, for example "3$a"; all three lists are later grouped by
				// site id so each site stores only its own systems.
				String[] arrinclusionlist = request.getParameterValues("inclusionSystems");
				// criticalSystems is optional; when the form sends none, every site ends up
				// storing an empty string in column 71.
				String[] arrcriticallist = request.getParameterValues("criticalSystems");

				String exclusionlist = "";
				String[] arrexclusionlist = request.getParameterValues("exclusionSystems");

				// A null PatchEdit means every selected site gets a new profile; any value, even
				// an empty string, switches every site to updating the profile whose id sits at
				// the same position in PatchProfileID.
				String edit = request.getParameter("PatchEdit");

				//Scanning Properties
				String scanretrycount = request.getParameter("scanretrycount");
				String scanretryinterval = request.getParameter("scanretryinterval");

				// Seven reminder settings are saved per profile: the type goes to column 75 and
				// the six values below to columns 78, 79, 215, 216, 217 and 218; they start from
				// these literal defaults.
				String rebootRemainderType = request.getParameter("rebootType");
				String snoozeCount = "3";
				String timeBetweenPopup = "30";
				String lastSnoozeTime = "30";
				String defaultActionType = "0";
				String defaultActionTime = "15";
				String customMessage = "Important security patches have been automatically updated by the IT Admin. To complete installation, system restart is required. Please save any unsaved work and click Restart Now button.";
				// Type "1" overrides only defaultActionTime (from bufferTime) and customMessage
				// (from customMessage0); type "2" overrides all six from their own fields; any
				// other value keeps the defaults. A null type throws here because equals is called
				// on it.
				if(rebootRemainderType.equals("1"))
				{
					defaultActionTime = request.getParameter("bufferTime");
					customMessage = request.getParameter("customMessage0");
				}
				else if(rebootRemainderType.equals("2"))
				{
					snoozeCount = request.getParameter("snoozeCount");
					timeBetweenPopup = request.getParameter("timeBetweenPopup");
					lastSnoozeTime = request.getParameter("lastSnoozeTime");
					defaultActionType = request.getParameter("defaultActionType");
					defaultActionTime = request.getParameter("defaultActionTime");
					customMessage = request.getParameter("customMessage1");
				}

				// Restart retry values are stored as given in columns 76 and 77, both when
				// creating and when editing a profile.
				String restartretrycount = request.getParameter("restartretrycount");
				String restartretryinterval = request.getParameter("restartretryinterval");

				//Scan Job
				String enable = request.getParameter("enable");
				// sheduleRepeat decides the scan job kind: "once" in any letter case gives a
				// one-time job at the datetime parameter, any other non-null value also creates a
				// schedule row, and null creates no schedule row.
				String sheduleRepeat = request.getParameter("sheduleRepeat");
				String starttime = request.getParameter("starttime");

				// time is the submission moment in the server's default zone; it is appended to
				// one-time job names, so once jobs from separate submissions get separate names
				// unless they fall in the same second.
				String time = "";
				Date d = new Date();
				// hh is the 12-hour field with no AM/PM marker, so 14:05:09 and 02:05:09 both
				// format as 02:05:09, and a time of 00:30:00 formats as 12:30:00.
				SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss");
				time = sdf.format(d);

				//Deploy Job 
				String enable1 = request.getParameter("enable1");
				String sheduleRepeat1 = request.getParameter("sheduleRepeat1");
				String starttime1 = request.getParameter("starttime1");

				// Either a comma-separated list of site ids or "All"; the resolved list is what
				// the loop walks and what column 189 of every profile stores.
				String selectedSite = request.getParameter("SelectedSite");

				// One helper instance receives every replicateConfigData call made in this branch.
				Sapphire sapphireObj= new Sapphire();
				// Rebuilt before each replicateConfigData call by plain assignment; only the
				// weekday and month loops append to it across iterations.
				String queryString = "";
				int auditRowCount = 0;

				// scanMode must be an integer string; it is stored in profile column 72 and, for
				// scan jobs, as parameter 138. A missing or non-numeric value throws
				// NumberFormatException before any row is written.
				int isOnlineScan = Integer.parseInt(request.getParameter("scanMode"));

				int status=0;
				//inclusionlist
				for(int i =0;i<arrinclusionlist.length;i++){
					// Joins the inclusion values with commas. An empty first value leaves the
					// string empty, so the next value replaces it rather than following a comma. A
					// null inclusionSystems array throws at the loop header, so at least one
					// inclusion value is required.
					if(inclusionlist.equalsIgnoreCase("")){
						inclusionlist=arrinclusionlist[i];
					}else{
						inclusionlist=inclusionlist+","+arrinclusionlist[i];
					}
				}

				// equalsIgnoreCase is called on the parameter, so SelectedSite must be present.
				// "All" is replaced by the comma list getAllSitesList returns for LOGGEDUSERID,
				// and that list, not "All", is what gets stored in column 189.
				if(selectedSite.equalsIgnoreCase("All")){
					selectedSite = new Sapphire().getAllSitesList((String)session.getAttribute("LOGGEDUSERID"),false,telantName);
				}

				// Each entry is later passed to Integer.parseInt, so the list must hold plain
				// integers with no spaces, such as "3,5"; an entry like " 5" throws.
				String[] siteArr = selectedSite.split(",");
				// Splitting the joined string again gives back the individual site$system entries;
				// a value that itself contains a comma is cut into two entries at this point.
				String[] criteriaArr = inclusionlist.split(",");
				// Maps each site id to the system values chosen for it. Example: "3$a,3$b,5$c"
				// gives {3=[a, b], 5=[c]}; later toString with the brackets removed turns [a, b]
				// into "a, b", the text stored in column 69.
				HashMap<Integer,ArrayList<String>> inclusionValues = new HashMap<Integer,ArrayList<String>>();

				for(int nLoop=0;nLoop<criteriaArr.length;nLoop++){
					String strIn = criteriaArr[nLoop];

					// The dollar sign is escaped because split takes a regular expression and a
					// bare $ is an end anchor. An entry without $ throws
					// ArrayIndexOutOfBoundsException at index 1, and for "3$a$b" only "a" is kept.
					Integer nSiteID = Integer.parseInt(strIn.split("\\$")[0]);

					if(inclusionValues.containsKey(nSiteID)){
						ArrayList<String> systems = inclusionValues.get(nSiteID);
						systems.add(strIn.split("\\$")[1]);
						inclusionValues.put(nSiteID, systems);
					}else{
						ArrayList<String> systems = new ArrayList<String>();
						systems.add(strIn.split("\\$")[1]);
						inclusionValues.put(nSiteID, systems);
					}
				}


				//exclusionlist
				if(arrexclusionlist!=null){
					// Same comma join as the inclusion list, skipped entirely when the form sends
					// no exclusionSystems.
					for(int i =0;i<arrexclusionlist.length;i++){
						if(exclusionlist.equalsIgnoreCase("")){
							exclusionlist=arrexclusionlist[i];
						}else{
							exclusionlist=exclusionlist+","+arrexclusionlist[i];
						}
					}
				}


				// With no exclusions the string stays empty and split returns one empty element,
				// so the guard below is what keeps Integer.parseInt("") from being reached.
				String[] excriteriaArr = exclusionlist.split(",");
				HashMap<Integer,ArrayList<String>> exclusionValues = new HashMap<Integer,ArrayList<String>>();
				if(!exclusionlist.equals("")){
					for(int nLoop=0;nLoop<excriteriaArr.length;nLoop++){
						String strIn = excriteriaArr[nLoop];

						Integer nSiteID = Integer.parseInt(strIn.split("\\$")[0]);

						if(exclusionValues.containsKey(nSiteID)){
							ArrayList<String> systems = exclusionValues.get(nSiteID);
							systems.add(strIn.split("\\$")[1]);
							exclusionValues.put(nSiteID, systems);
						}else{
							ArrayList<String> systems = new ArrayList<String>();
							systems.add(strIn.split("\\$")[1]);
							exclusionValues.put(nSiteID, systems);
						}
					}}

				// Gives every selected site an exclusion entry holding one empty string, so later
				// get calls never return null. [""].toString() is "[]", which becomes "" once the
				// brackets are removed, so such sites store an empty column 70. Inclusion has no
				// such fill, so each selected site needs at least one inclusion value or the later
				// toString call throws.
				for(int site=0 ;site<siteArr.length;site++){
					if(exclusionValues.get(Integer.parseInt(siteArr[site]))==null){
						ArrayList<String> systems = new ArrayList<String>();
						systems.add("");
						exclusionValues.put(Integer.parseInt(siteArr[site]),systems);
					}
				}

				// Critical systems follow the same join, group and fill steps as exclusions and
				// end up in column 71; the third-party branch has no critical list at all.
				String criticallist = "";
				//criticallist
				if(arrcriticallist!=null){
					for(int i =0;i<arrcriticallist.length;i++){
						if(criticallist.equalsIgnoreCase("")){
							criticallist=arrcriticallist[i];
						}else{
							criticallist=criticallist+","+arrcriticallist[i];
						}
					}
				}


				String[] crcriteriaArr = criticallist.split(",");
				HashMap<Integer,ArrayList<String>> criticalValues = new HashMap<Integer,ArrayList<String>>();
				if(!criticallist.equals("")){
					for(int nLoop=0;nLoop<crcriteriaArr.length;nLoop++){
						String strIn = crcriteriaArr[nLoop];

						Integer nSiteID = Integer.parseInt(strIn.split("\\$")[0]);

						if(criticalValues.containsKey(nSiteID)){
							ArrayList<String> systems = criticalValues.get(nSiteID);
							systems.add(strIn.split("\\$")[1]);
							criticalValues.put(nSiteID, systems);
						}else{
							ArrayList<String> systems = new ArrayList<String>();
							systems.add(strIn.split("\\$")[1]);
							criticalValues.put(nSiteID, systems);
						}
					}}

				// Same fill as for exclusions: every selected site gets a key, so column 71 is
				// written as an empty string when that site has no critical systems.
				for(int site=0 ;site<siteArr.length;site++){
					if(criticalValues.get(Integer.parseInt(siteArr[site]))==null){
						ArrayList<String> systems = new ArrayList<String>();
						systems.add("");
						criticalValues.put(Integer.parseInt(siteArr[site]),systems);
					}
				}

				// Declared before the site loop, so a value set while handling one site stays in
				// place for the next unless that site's path assigns it again. They hold the scan
				// and deploy schedularmaster ids used for columns 80 and 81 and for the schedule
				// detail rows.
				int SchedularInfoID = 0;
				int SchedularInfoID1 = 0;
				// 5000 is what recurring jobs always get; a priority from the form replaces it
				// only when the repeat is null or "once", as the checks below show.
				int priority = 5000;
				int priority1 = 5000;

				// PatchProfileID lists profile ids in the same order as the sites, one per site.
				// Example: SelectedSite "3,5" with PatchProfileID "11,12" maps site 3 to [11] and
				// site 5 to [12]. With "All" the order is that of the list getAllSitesList
				// returns.
				String[] profileArr = null;

				if(request.getParameter("PatchProfileID") != null)
				{
					profileArr = request.getParameter("PatchProfileID").split(",");
				}

				HashMap<Integer,ArrayList<String>> siteProfile = new HashMap<Integer,ArrayList<String>>();

				if(profileArr != null){
					for(int site =0 ;site<siteArr.length;site++){
						ArrayList<String> profile = new ArrayList<String>();
						// Indexed by loop position, not by site id, which is what pairs the two
						// lists; fewer profile ids than sites throws
						// ArrayIndexOutOfBoundsException, and extra ids are ignored.
						profile.add(profileArr[site]);
						siteProfile.put(Integer.parseInt(siteArr[site]),profile);
					}}

				int hour = 0;
				int mins = 0;
				int hour1 = 0;
				int mins1 = 0;

				// Only an enabled, recurring scan reads the hour and minute fields. starttime gets
				// the time appended with two-digit padding: a starttime S with sheduleTime 9 and
				// sheduleFomat 5 becomes "S 09:05". That string feeds CONVERT_TZ for the job and
				// category 8, while hour is replaced by the value TimezoneUtils returns, which
				// fills category 11, 12 or 14.
				if(enable.equalsIgnoreCase("1") && sheduleRepeat!=null && !sheduleRepeat.equalsIgnoreCase("once"))
				{   
					// Both fields must be integer strings when this block runs; a missing or
					// non-numeric value throws NumberFormatException.
					hour = Integer.parseInt(request.getParameter("sheduleTime"));
					mins = Integer.parseInt(request.getParameter("sheduleFomat"));

					// Values under 10 get a leading zero, so 9 becomes 09 while 12 stays 12; the
					// minutes are padded the same way.
					if(hour<10)
						starttime = starttime+" "+"0"+hour;
					else
						starttime = starttime+" "+hour;

					if(mins<10)
						starttime = starttime+":"+"0"+mins;
					else
						starttime = starttime+":"+mins;

					hour = TimezoneUtils.getSystemHourInSeconds(hour, mins,userTimezone);	//converting the user scheduletime to system scheduletime
				}

				// The deploy job mirrors the scan job with the 1-suffixed fields enable1,
				// sheduleRepeat1, starttime1, sheduleTime1 and sheduleFomat1, building starttime1
				// and hour1 by the same padding and conversion.
				if(enable1.equalsIgnoreCase("1") && sheduleRepeat1!=null && !sheduleRepeat1.equalsIgnoreCase("once"))
				{   
					hour1 = Integer.parseInt(request.getParameter("sheduleTime1"));
					mins1 = Integer.parseInt(request.getParameter("sheduleFomat1"));

					if(hour1<10)
						starttime1 = starttime1+" "+"0"+hour1;
					else
						starttime1 = starttime1+" "+hour1;

					if(mins1<10)
						starttime1 = starttime1+":"+"0"+mins1;
					else
						starttime1 = starttime1+":"+mins1;

					hour1 = TimezoneUtils.getSystemHourInSeconds(hour1, mins1,userTimezone);	//converting the user scheduletime to system scheduletime
				}

				// A priority that is not an integer string throws NumberFormatException; an absent
				// one leaves the default 5000.
				if(request.getParameter("priority")!=null)
				{
					priority = Integer.parseInt(request.getParameter("priority"));
				}

				if(request.getParameter("priority1")!=null)
				{
					priority1 = Integer.parseInt(request.getParameter("priority1"));
				}
				
				// Recurring jobs are saved with priority 5000 whatever the form sent; only
				// one-time jobs and jobs whose repeat is null keep the submitted value.
				if(sheduleRepeat!=null && !sheduleRepeat.equalsIgnoreCase("once"))
					priority = 5000;

				if(sheduleRepeat1!=null && !sheduleRepeat1.equalsIgnoreCase("once"))
					priority1 = 5000;

				// Everything below runs once per site id, in the order given, with the same form
				// values and that site's own inclusion, exclusion, critical and profile entries.
				for(int site =0 ;site<siteArr.length;site++){

					// Create path: a new profile with its value rows, then optional schedules,
					// jobs, and their detail, parameter and audit rows.
					if(edit==null){
						// RETURN_GENERATED_KEYS lets the new ProfileID be read back; the copy
						// below needs that id, which is why it is built only after the local
						// insert has run.
						pst=conn.prepareStatement("insert into imsprofilemaster(SiteID, TableID, ProfileName) values(?, 15,?)",Statement.RETURN_GENERATED_KEYS);
						pst.setInt(1,Integer.parseInt(siteArr[site]));
						pst.setString(2,RuleName);
						status=pst.executeUpdate();
						int ProfileID1=0;
						// ProfileID1 stays 0 if the driver returns no key; it then goes into every
						// value row and job parameter written for this site.
						rs = pst.getGeneratedKeys();

						if (rs.next())							
							ProfileID1 = rs.getInt(1);

						rs.close();
						pst.close();

						// The copy names ProfileID explicitly so the receiving side gets the same
						// id as the local row; RuleName passes through sqlEscape because it sits
						// inside single quotes.
						queryString = "insert into imsprofilemaster(SiteID, ProfileID, TableID, ProfileName) values("+siteArr[site]+", "+ProfileID1+", 15,'"+sqlEscape(RuleName)+"')";
						// The master copy is passed on before any value rows are written, so it
						// goes out even if a value insert below throws.
						sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);

						// One multi-row insert carries the value rows for the copy, listed in a
						// different order from the local inserts that follow; list values use the
						// same bracket stripping and sqlEscape for text inside quotes.
						queryString = "insert into imsprofilevalues(SiteID, ProfileID,ColumnID,ProfileValues) values"
								+"("+siteArr[site]+", "+ProfileID1+",69,'"+sqlEscape(inclusionValues.get(Integer.parseInt(siteArr[site])).toString().replace("[", "").replace("]", ""))+"') , "
								+" ("+siteArr[site]+", "+ProfileID1+",70,'"+sqlEscape(exclusionValues.get(Integer.parseInt(siteArr[site])).toString().replace("[", "").replace("]", ""))+"'), "
								+" ("+siteArr[site]+", "+ProfileID1+",71,'"+sqlEscape(criticalValues.get(Integer.parseInt(siteArr[site])).toString().replace("[", "").replace("]", ""))+"'), "
								+" ("+siteArr[site]+", "+ProfileID1+",72,"+isOnlineScan+"), "
								+" ("+siteArr[site]+", "+ProfileID1+",73,'"+sqlEscape(scanretrycount)+"'), "
								+" ("+siteArr[site]+", "+ProfileID1+",74,'"+sqlEscape(scanretryinterval)+"'), "
								+" ("+siteArr[site]+", "+ProfileID1+",75,'"+sqlEscape(rebootRemainderType)+"'), "
								+" ("+siteArr[site]+", "+ProfileID1+",76,'"+sqlEscape(restartretrycount)+"'), "
								+" ("+siteArr[site]+", "+ProfileID1+",77,'"+sqlEscape(restartretryinterval)+"'), "
								+" ("+siteArr[site]+", "+ProfileID1+",78,'"+sqlEscape(snoozeCount)+"'), "
								+" ("+siteArr[site]+", "+ProfileID1+",79,'"+sqlEscape(timeBetweenPopup)+"'), "
								+"("+siteArr[site]+", "+ProfileID1+",189,'"+sqlEscape(selectedSite)+"'), "
								+" ("+siteArr[site]+", "+ProfileID1+",215,'"+sqlEscape(lastSnoozeTime)+"'), "
								+"("+siteArr[site]+", "+ProfileID1+",216,'"+sqlEscape(defaultActionType)+"'), "
								+"("+siteArr[site]+", "+ProfileID1+",217,'"+sqlEscape(defaultActionTime)+"'), "
								+"("+siteArr[site]+", "+ProfileID1+",346,'1'), "
								+"("+siteArr[site]+", "+ProfileID1+",218,'"+sqlEscape(customMessage)+"') ";

						// One prepared statement is executed once per column; setting all four
						// parameters before each execute keeps every row tied to this site and
						// ProfileID1.
						pst=conn.prepareStatement("insert into imsprofilevalues(SiteID, ProfileID,ColumnID,ProfileValues) values(?,?,?,?)");
						pst.setInt(1,Integer.parseInt(siteArr[site]));
						pst.setInt(2,ProfileID1);
						pst.setInt(3,69);
						// The stored text for column 69 is the site's list without brackets, such
						// as "a, b", with a comma and a space between entries.
						pst.setString(4,inclusionValues.get(Integer.parseInt(siteArr[site])).toString().replace("[", "").replace("]", ""));
						status= pst.executeUpdate();

						pst.setInt(1,Integer.parseInt(siteArr[site]));
						pst.setInt(2,ProfileID1);
						pst.setInt(3,346);
						pst.setString(4,"1");
						status= pst.executeUpdate();

						pst.setInt(1,Integer.parseInt(siteArr[site]));
						pst.setInt(2,ProfileID1);
						pst.setInt(3,70);
						pst.setString(4,exclusionValues.get(Integer.parseInt(siteArr[site])).toString().replace("[", "").replace("]", ""));
						status= pst.executeUpdate();

						pst.setInt(1,Integer.parseInt(siteArr[site]));
						pst.setInt(2,ProfileID1);
						pst.setInt(3,71);
						pst.setString(4,criticalValues.get(Integer.parseInt(siteArr[site])).toString().replace("[", "").replace("]", ""));
						status= pst.executeUpdate();

						pst.setInt(1,Integer.parseInt(siteArr[site]));
						pst.setInt(2,ProfileID1);
						pst.setInt(3,72);
						// Column 72 receives the scanMode number converted to text, since
						// ProfileValues is filled with setString.
						pst.setString(4,""+isOnlineScan);
						status= pst.executeUpdate();

						pst.setInt(1,Integer.parseInt(siteArr[site]));
						pst.setInt(2,ProfileID1);
						pst.setInt(3,73);
						pst.setString(4,scanretrycount);
						status= pst.executeUpdate();

						pst.setInt(1,Integer.parseInt(siteArr[site]));
						pst.setInt(2,ProfileID1);
						pst.setInt(3,74);
						pst.setString(4,scanretryinterval);
						status= pst.executeUpdate();
						
						pst.setInt(1,Integer.parseInt(siteArr[site]));
						pst.setInt(2,ProfileID1);
						pst.setInt(3,75);
						pst.setString(4,rebootRemainderType);
						status= pst.executeUpdate();

						pst.setInt(1,Integer.parseInt(siteArr[site]));
						pst.setInt(2,ProfileID1);
						pst.setInt(3,76);
						pst.setString(4,restartretrycount);
						status= pst.executeUpdate();

						pst.setInt(1,Integer.parseInt(siteArr[site]));
						pst.setInt(2,ProfileID1);
						pst.setInt(3,77);
						pst.setString(4,restartretryinterval);
						status= pst.executeUpdate();
						
						pst.setInt(1,Integer.parseInt(siteArr[site]));
						pst.setInt(2,ProfileID1);
						pst.setInt(3,78);
						pst.setString(4,snoozeCount);
						status= pst.executeUpdate();
						
						pst.setInt(1,Integer.parseInt(siteArr[site]));
						pst.setInt(2,ProfileID1);
						pst.setInt(3,79);
						pst.setString(4,timeBetweenPopup);
						status= pst.executeUpdate();
						
						pst.setInt(1,Integer.parseInt(siteArr[site]));
						pst.setInt(2,ProfileID1);
						pst.setInt(3,189);
						pst.setString(4,selectedSite);
						status= pst.executeUpdate();
						
						// Parameters 1 and 2 are not set again here: a PreparedStatement keeps
						// earlier parameter values until they are replaced, so these four rows
						// reuse the site id and ProfileID1 set for column 189.
						pst.setInt(3,215);
						pst.setString(4,lastSnoozeTime);
						status= pst.executeUpdate();
						
						pst.setInt(3,216);
						pst.setString(4,defaultActionType);
						status= pst.executeUpdate();
						
						pst.setInt(3,217);
						pst.setString(4,defaultActionTime);
						status= pst.executeUpdate();
						
						pst.setInt(3,218);
						pst.setString(4,customMessage);
						status= pst.executeUpdate();
						
						// Column 363 gets "0" in this branch; the third-party branch writes "1" to
						// the same column.
						pst.setInt(1,Integer.parseInt(siteArr[site]));
						pst.setInt(2,ProfileID1);
						pst.setInt(3,363);
						pst.setString(4,"0");
						status= pst.executeUpdate();

						pst.close();
						// The value copy is passed on only after all local value inserts have run,
						// so if one of them throws no value copy for this profile is sent.
						sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);

						// Only a recurring scan gets a schedularmaster row at creation; with
						// "once" or a null repeat SchedularInfoID stays 0 for this site.
						if(sheduleRepeat!=null && !sheduleRepeat.equalsIgnoreCase("once"))
						{
							// This insert does not ask for generated keys; the new id is found by
							// the name query right after it.
							pst=conn.prepareStatement("insert into schedularmaster(SiteID, SchedularName, SchedularDescription, IsDeletionAllowed) values(?, ?, ?, 1)");
							pst.setInt(1,Integer.parseInt(siteArr[site]));
							// Name and description are both RuleName_Scan_schedule here; a
							// schedule created later by the edit path uses spaces in its
							// description instead.
							pst.setString(2, RuleName+"_"+"Scan_schedule");
							pst.setString(3, RuleName+"_"+"Scan_schedule");
							status=pst.executeUpdate();
							pst.close();

							// Looks the row up by site and name. If an earlier profile on the same
							// site used the same RuleName, several rows match and the loop keeps
							// whichever the database returns last.
							pst = conn.prepareStatement("Select SchedularInfoID from schedularmaster where SiteID=? and SchedularName=?");
							pst.setInt(1, Integer.parseInt(siteArr[site]));
							pst.setString(2, RuleName+"_"+"Scan_schedule");
							rs = pst.executeQuery();

							while (rs.next()) {
								SchedularInfoID = rs.getInt(1);
							}
							rs.close();
							pst.close();

							// The copy carries the id read back, so both sides hold the schedule
							// under the same SchedularInfoID.
							queryString = "insert into schedularmaster(SchedularInfoID, SiteID, SchedularName, SchedularDescription, IsDeletionAllowed) values("
									+SchedularInfoID+", "+siteArr[site]+", '"+ sqlEscape(RuleName)+"_"+"Scan_schedule"+"','"+sqlEscape(RuleName)+"_"+"Scan_schedule"+"',1)";

							sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);
						}

						// The deploy schedule is created the same way, named
						// RuleName_Deploy_schedule, and its id is kept in SchedularInfoID1.
						if(sheduleRepeat1!=null && !sheduleRepeat1.equalsIgnoreCase("once"))
						{
							pst=conn.prepareStatement("insert into schedularmaster(SiteID, SchedularName, SchedularDescription, IsDeletionAllowed) values(?, ?, ?, 1)");
							pst.setInt(1,Integer.parseInt(siteArr[site]));
							pst.setString(2, RuleName+"_"+"Deploy_schedule");
							pst.setString(3, RuleName+"_"+"Deploy_schedule");
							status=pst.executeUpdate();
							pst.close();

							pst = conn.prepareStatement("Select SchedularInfoID from schedularmaster where SiteID=? and SchedularName=?");
							pst.setInt(1, Integer.parseInt(siteArr[site]));
							pst.setString(2, RuleName+"_"+"Deploy_schedule");
							rs = pst.executeQuery();

							// Unlike the scan lookup above, this one keeps the first matching row
							// rather than the last.
							if (rs.next()) {
								SchedularInfoID1 = rs.getInt(1);
							}
							rs.close();
							pst.close();

							queryString = "insert into schedularmaster(SchedularInfoID, SiteID, SchedularName, SchedularDescription, IsDeletionAllowed) values("
									+SchedularInfoID1+", "+siteArr[site]+", '"+ sqlEscape(RuleName)+"_"+"Deploy_schedule"+"','"+sqlEscape(RuleName)+"_"+"Deploy_schedule"+"',1)";

							sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);
						}

						// Columns 80 and 81 link the profile to its scan and deploy schedules;
						// they hold 0 when no recurring schedule was created, and the edit path
						// reads them back to decide whether a schedule must be created.
						pst=conn.prepareStatement("insert into imsprofilevalues(SiteID, ProfileID,ColumnID,ProfileValues) values(?,?,?,?)");
						pst.setInt(1,Integer.parseInt(siteArr[site]));
						pst.setInt(2,ProfileID1);
						pst.setInt(3,80);
						pst.setInt(4,SchedularInfoID);
						status= pst.executeUpdate();

						pst.setInt(1,Integer.parseInt(siteArr[site]));
						pst.setInt(2,ProfileID1);
						pst.setInt(3,81);
						pst.setInt(4,SchedularInfoID1);
						status= pst.executeUpdate();
						pst.close();

						// The copy quotes both ids as strings even though the local rows were
						// bound with setInt.
						queryString = "insert into imsprofilevalues(SiteID, ProfileID,ColumnID,ProfileValues) values"
								+"("+siteArr[site]+", "+ProfileID1+",80,'"+SchedularInfoID+"') ,"
								+"("+siteArr[site]+", "+ProfileID1+",81,'"+SchedularInfoID1+"')" ;

						sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);
						// Holds the generated id of the scan job created for this site, or 0 when
						// neither job insert below runs; the detail and parameter rows further
						// down depend on it being nonzero.
						int SchedularID = 0;
						// A one-time scan job is created only when the repeat is "once" and enable
						// is "1"; sheduleRepeat is null-checked first so a missing repeat just
						// falls through to the next test.
						if(sheduleRepeat!=null && sheduleRepeat.equalsIgnoreCase("once") && enable.equalsIgnoreCase("1")){

							// JobScheduledType 0 with ScheduledTime: CONVERT_TZ moves the datetime
							// parameter from the session's MySQL zone to the server's global zone,
							// and date_format keeps it to the second. CONVERT_TZ yields NULL when
							// a zone cannot be resolved, so mysqlTimezone must name a zone the
							// server knows.
							pst=conn.prepareStatement("insert into jobsmaster (SiteID, JobName, JobPriority, JobScheduledType,ScheduledTime,SchedularInfoID,JobConfigType) values(?, ?, ?, 0,"
									+" date_format(CONVERT_TZ(?,?,@@global.time_zone),'%Y-%m-%d %H:%i:%s'),?,2)",Statement.RETURN_GENERATED_KEYS);

							pst.setInt(1,Integer.parseInt(siteArr[site]));
							// One-time jobs are named RuleName_ plus the submission time,
							// recurring ones RuleName-Scan or RuleName-Deploy; the edit path looks
							// recurring jobs up by these fixed names.
							pst.setString(2, RuleName+"_"+time);
							pst.setInt(3, priority);
							pst.setString(4, request.getParameter("datetime"));
							pst.setString(5,mysqlTimezone);
							pst.setInt(6,SchedularInfoID);
							pst.executeUpdate();

							rs = pst.getGeneratedKeys();
							if (rs.next()) {
								SchedularID = rs.getInt(1);
							}
							rs.close();
							pst.close();

							// The copy repeats the same CONVERT_TZ expression, so the conversion
							// travels as statement text rather than as a precomputed value; the
							// datetime is escaped because it sits inside double quotes.
							queryString = "insert into jobsmaster (SchedularID, SiteID, JobName, JobPriority, JobScheduledType, ScheduledTime, SchedularInfoID, JobConfigType) values("
									+SchedularID+", "+siteArr[site]+", '"+sqlEscape(RuleName)+"_"+time+"',"+priority+",0, date_format(CONVERT_TZ(\""+sqlEscape(request.getParameter("datetime"))+"\",\""+mysqlTimezone+"\",@@global.time_zone),'%Y-%m-%d %H:%i:%s'),"+SchedularInfoID+",2)";
							sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);

							// Each scan job created in this path also gets an audit row with
							// TaskState 0, job type 10027 and the server's now(); its generated
							// AuditID is placed in the copy below.
							pst=conn.prepareStatement("insert into AutomationTask_AuditMaster(SiteID,SchedularID, JobName, JobOwner, SubmissionTime,TaskState,JobTypeID,IPAddress,userid)values(?, ?, ?, ?, now(),0,10027,?,?)",Statement.RETURN_GENERATED_KEYS);

							pst.setInt(1,Integer.parseInt(siteArr[site]));
							pst.setInt(2,SchedularID);
							pst.setString(3,RuleName+"_"+time);
							pst.setString(4,username);
							pst.setString(5,IPAddress);
							pst.setInt(6, userid);
							auditRowCount=pst.executeUpdate();

							int AuditID = 0;
							rs = pst.getGeneratedKeys();
							if (rs.next()) {
								AuditID = rs.getInt(1);
							}
							rs.close();
							pst.close();

							// In the copy, username sits inside double quotes and each backslash
							// in it becomes four: a value a\b is written as a\\\\b. RuleName goes
							// through sqlEscape instead, and IPAddress and userid are placed as
							// they are.
							String Audit_QueryString = "insert into AutomationTask_AuditMaster(AuditID,SiteID,SchedularID, JobName, JobOwner, SubmissionTime,TaskState,JobTypeID,IPAddress,userid)values("
									+AuditID+","+siteArr[site]+","+SchedularID+",'"+sqlEscape(RuleName)+"_"+time+"',\""+username.replace("\\", "\\\\\\\\") +"\",now(),0,10027,'"+IPAddress+"',"+userid+")";
							sapphireObj.replicateConfigData(siteArr[site], Audit_QueryString, telantName);
						}
						else if(enable.equalsIgnoreCase("1"))
						{
							// With enable "1" and a repeat other than "once", the scan job is
							// recurring: JobScheduledType 1, with starttime (date plus padded hour
							// and minute) converted into LastSubmittedTime and linked to
							// SchedularInfoID.
							pst=conn.prepareStatement("insert into jobsmaster (SiteID, JobName, JobPriority, JobScheduledType,LastSubmittedTime,SchedularInfoID,JobConfigType) values(?, ?, ?, 1,"
									+" date_format(CONVERT_TZ(?,?,@@global.time_zone),'%Y-%m-%d %H:%i:%s'), ?, 2)",Statement.RETURN_GENERATED_KEYS);
							pst.setInt(1,Integer.parseInt(siteArr[site]));
							pst.setString(2, RuleName+"-"+"Scan");
							pst.setInt(3, priority);
							// starttime was built once before the loop, so every site's job gets
							// the same start time.
							pst.setString(4, starttime);
							pst.setString(5,mysqlTimezone);
							pst.setInt(6,SchedularInfoID);
							pst.executeUpdate();

							rs = pst.getGeneratedKeys();
							if (rs.next()) {
								SchedularID = rs.getInt(1);
							}
							rs.close();
							pst.close();

							queryString = "insert into jobsmaster (SchedularID, SiteID, JobName, JobPriority, JobScheduledType, LastSubmittedTime,SchedularInfoID, JobConfigType) values("
									+SchedularID+", "+siteArr[site]+", '"+sqlEscape(RuleName)+"-Scan"+"', "+priority+" ,1, date_format(CONVERT_TZ(\""+sqlEscape(starttime)+"\",\""+mysqlTimezone+"\",@@global.time_zone),'%Y-%m-%d %H:%i:%s'),"+SchedularInfoID+",2)";

							sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);


							// The recurring scan job's audit row has the same TaskState 0 and job
							// type 10027 as the one-time case, but carries the fixed job name.
							pst=conn.prepareStatement("insert into AutomationTask_AuditMaster(SiteID,SchedularID, JobName, JobOwner, SubmissionTime,TaskState,JobTypeID,IPAddress,userid)values(?, ?, ?, ?,now(),0,10027, ?,?)",Statement.RETURN_GENERATED_KEYS);

							pst.setInt(1,Integer.parseInt(siteArr[site]));
							pst.setInt(2,SchedularID);
							pst.setString(3, RuleName+"-"+"Scan");
							pst.setString(4,username);
							pst.setString(5,IPAddress);
							pst.setInt(6, userid);
							auditRowCount=pst.executeUpdate();

							int AuditID = 0;
							rs = pst.getGeneratedKeys();
							if (rs.next()) {
								AuditID = rs.getInt(1);
							}
							rs.close();
							pst.close();

							String Audit_QueryString = "insert into AutomationTask_AuditMaster(AuditID,SiteID,SchedularID, JobName, JobOwner, SubmissionTime,TaskState,JobTypeID,IPAddress,userid)values("
									+AuditID+","+siteArr[site]+","+SchedularID+",'"+sqlEscape(RuleName)+"-Scan',\""+username.replace("\\", "\\\\\\\\") +"\",now(),0,10027,'"+IPAddress+"',"+userid+")";
							sapphireObj.replicateConfigData(siteArr[site], Audit_QueryString, telantName);
						}




						// Detail and parameter rows are written only for a scan job that was
						// inserted and returned a key; with enable other than "1" neither job
						// insert runs and this block is skipped.
						if(SchedularID != 0){
							// The scan job's detail row uses job type 10027 and SystemID 1; its
							// generated TaskID is needed for the copy.
							pst=conn.prepareStatement("insert into jobsmasterdetail (SiteID, SchedularID, JobTypeID, SystemID) values(?, ?, 10027,1)",Statement.RETURN_GENERATED_KEYS);
							pst.setInt(1,Integer.parseInt(siteArr[site]));
							pst.setInt(2,SchedularID);
							pst.executeUpdate();

							int taskID=0;
							rs = pst.getGeneratedKeys();

							if (rs.next()) {
								taskID = rs.getInt(1);

							}
							rs.close();
							pst.close();

							// The copy names TaskID explicitly so both sides hold the same detail
							// key.
							queryString = "insert into jobsmasterdetail (TaskID, SiteID, SchedularID, JobTypeID, SystemID) values("+taskID+", "+siteArr[site]+", "+SchedularID+", 10027,1)";
							sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);

							// Three parameter rows tie the scan job to its settings: 91 holds
							// ProfileID1, 138 holds scanMode, and 564 holds 0 in this branch.
							// Parameter 91 is also what getSchedularIdValue and the max query in
							// the edit path search to find a profile's scan job.
							pst=conn.prepareStatement("insert into jobsmasterlookup(SiteID, SchedularID,JobParamID,JobParamValue) values(?, ?, ?, ?)");
							pst.setInt(1,Integer.parseInt(siteArr[site]));
							pst.setInt(2,SchedularID);
							pst.setInt(3,91);
							pst.setInt(4,ProfileID1);
							status= pst.executeUpdate();

							pst.setInt(1,Integer.parseInt(siteArr[site]));
							pst.setInt(2,SchedularID);
							pst.setInt(3,138);
							pst.setInt(4,isOnlineScan);
							status= pst.executeUpdate();
							
							pst.setInt(1,Integer.parseInt(siteArr[site]));
							pst.setInt(2,SchedularID);
							pst.setInt(3,564);
							pst.setInt(4,0);
							status= pst.executeUpdate();
							pst.close();

							queryString = "insert into jobsmasterlookup(SiteID, SchedularID,JobParamID,JobParamValue) values"
									+"("+siteArr[site]+", "+SchedularID+",91,'"+ProfileID1+"') , "
									+"("+siteArr[site]+", "+SchedularID+",138,"+isOnlineScan+"),"
									+"("+siteArr[site]+", "+SchedularID+",564,'0')";

							sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);

							// SendSignal runs only after the job, detail and parameter rows and
							// their copies are written, once per created scan job.
							new SignalClient().SendSignal(5001, 4);
						}
						// Reset so the deploy check below does not see the scan job's id; without
						// it a site with a scan job but no deploy job would get deploy detail rows
						// pointing at the scan job.
						SchedularID = 0;
						// Deploy jobs follow the scan rules using priority1, datetime1 and
						// SchedularInfoID1, but no audit row is written for them.
						if(sheduleRepeat1!=null && sheduleRepeat1.equalsIgnoreCase("once") && enable1.equalsIgnoreCase("1")){

							// The one-time deploy job gets the same RuleName_ plus time name as a
							// one-time scan job from this submission.
							pst=conn.prepareStatement("insert into jobsmaster (SiteID, JobName, JobPriority, JobScheduledType,ScheduledTime,SchedularInfoID,JobConfigType) values(?, ?, ?, 0,"
									+" date_format(CONVERT_TZ(?,?,@@global.time_zone),'%Y-%m-%d %H:%i:%s'),?,2)",Statement.RETURN_GENERATED_KEYS);

							pst.setInt(1,Integer.parseInt(siteArr[site]));
							pst.setString(2, RuleName+"_"+time);
							pst.setInt(3, priority1);
							pst.setString(4, request.getParameter("datetime1"));
							pst.setString(5,mysqlTimezone);
							pst.setInt(6,SchedularInfoID1);
							pst.executeUpdate();

							rs = pst.getGeneratedKeys();
							if (rs.next()) {
								SchedularID = rs.getInt(1);
							}
							rs.close();
							pst.close();

							queryString = "insert into jobsmaster (SchedularID, SiteID, JobName, JobPriority, JobScheduledType, ScheduledTime, SchedularInfoID, JobConfigType) values("
									+SchedularID+", "+siteArr[site]+", '"+sqlEscape(RuleName)+"_"+time+"', "+priority1+",0, date_format(CONVERT_TZ(\""+sqlEscape(request.getParameter("datetime1"))+"\",\""+mysqlTimezone+"\",@@global.time_zone),'%Y-%m-%d %H:%i:%s')," +
									SchedularInfoID1 + ",2)";
							sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);


						}
						else if(enable1.equalsIgnoreCase("1"))
						{
							// The recurring deploy job is named RuleName-Deploy and takes
							// starttime1 and SchedularInfoID1.
							pst=conn.prepareStatement("insert into jobsmaster (SiteID, JobName, JobPriority, JobScheduledType,LastSubmittedTime,SchedularInfoID,JobConfigType) values(?, ?, ?, 1,"
									+" date_format(CONVERT_TZ(?,?,@@global.time_zone),'%Y-%m-%d %H:%i:%s'), ?, 2)",Statement.RETURN_GENERATED_KEYS);
							pst.setInt(1,Integer.parseInt(siteArr[site]));
							pst.setString(2, RuleName+"-"+"Deploy");
							pst.setInt(3, priority1);
							pst.setString(4, starttime1);
							pst.setString(5,mysqlTimezone);
							pst.setInt(6,SchedularInfoID1);
							pst.executeUpdate();

							rs = pst.getGeneratedKeys();
							if (rs.next()) {
								SchedularID = rs.getInt(1);
							}
							rs.close();
							pst.close();

							queryString = "insert into jobsmaster (SchedularID, SiteID, JobName, JobPriority, JobScheduledType, LastSubmittedTime,SchedularInfoID, JobConfigType) values("
									+SchedularID+", "+siteArr[site]+", '"+sqlEscape(RuleName)+"-Deploy"+"', "+priority1+" ,1, date_format(CONVERT_TZ(\""+sqlEscape(starttime1)+"\",\""+mysqlTimezone+"\",@@global.time_zone),'%Y-%m-%d %H:%i:%s'),"+SchedularInfoID1+",2)";

							sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);


						}
						// Deploy detail rows use job type 10025 in this branch; the third-party
						// branch takes the type from patchTypeMode instead.
						if(SchedularID != 0){						
							pst=conn.prepareStatement("insert into jobsmasterdetail (SiteID, SchedularID, JobTypeID, SystemID) values(?, ?, 10025,1)",Statement.RETURN_GENERATED_KEYS);
							pst.setInt(1,Integer.parseInt(siteArr[site]));
							pst.setInt(2,SchedularID);
							pst.executeUpdate();

							int taskID=0;
							rs = pst.getGeneratedKeys();

							if (rs.next()) {
								taskID = rs.getInt(1);

							}
							rs.close();
							pst.close();

							queryString = "insert into jobsmasterdetail (TaskID, SiteID, SchedularID, JobTypeID, SystemID) values("+taskID+", "+siteArr[site]+", "+SchedularID+", 10025,1)";
							sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);

							// Deploy parameters: 89 holds the profile id and is what
							// getSchedularIdValue(89, ...) searches; 139, 140 and 566 are written
							// as "0" in this branch.
							pst=conn.prepareStatement("insert into jobsmasterlookup(SiteID, SchedularID,JobParamID,JobParamValue) values(?, ?, ?, ?)");
							pst.setInt(1,Integer.parseInt(siteArr[site]));
							pst.setInt(2,SchedularID);
							pst.setInt(3,89);
							pst.setInt(4,ProfileID1);
							status= pst.executeUpdate();

							pst.setInt(1,Integer.parseInt(siteArr[site]));
							pst.setInt(2,SchedularID);
							pst.setInt(3,139);
							pst.setString(4,"0");
							status= pst.executeUpdate();
							
							pst.setInt(1,Integer.parseInt(siteArr[site]));
							pst.setInt(2,SchedularID);
							pst.setInt(3,140);
							pst.setString(4,"0");
							status= pst.executeUpdate();
							
							pst.setInt(1,Integer.parseInt(siteArr[site]));
							pst.setInt(2,SchedularID);
							pst.setInt(3,566);
							pst.setString(4,"0");
							status= pst.executeUpdate();
							pst.close();

							queryString = "insert into jobsmasterlookup(SiteID, SchedularID,JobParamID,JobParamValue) values"
									+"("+siteArr[site]+", "+SchedularID+",89,'"+ProfileID1+"') , "
									+"("+siteArr[site]+", "+SchedularID+",139,'0'), "
									+"("+siteArr[site]+", "+SchedularID+",140,'0'),"
									+"("+siteArr[site]+", "+SchedularID+",566,'0')";

							sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);

							new SignalClient().SendSignal(5001, 4);
						}

					}else{

						// Edit path: the profile, its value rows and usually its jobs already
						// exist. The site's profile id comes from the position-matched siteProfile
						// entry, not from the raw parameter read here; without PatchProfileID,
						// siteProfile is empty and the next line throws.
						String ProfileID=request.getParameter("PatchProfileID");
						// siteProfile holds a one-element list, so toString gives "[11]" and
						// removing the brackets leaves "11"; parseInt rejects anything
						// non-numeric, and the concatenation turns the number back into the String
						// used by every query for this site.
						ProfileID=""+Integer.parseInt(siteProfile.get(Integer.parseInt(siteArr[site])).toString().replace("[", "").replace("]", "")) ;

						// find_in_set matches when ProfileID is one of the comma-separated ids in
						// the parameter; here the parameter holds one id, so only that profile is
						// renamed. The copy uses a plain equality test instead.
						pst=conn.prepareStatement("update imsprofilemaster set ProfileName=? where SiteID=? and find_in_set(ProfileID,?)");
						pst.setString(1,RuleName);
						pst.setInt(2, Integer.parseInt(siteArr[site]));
						pst.setString(3,ProfileID);
						status=pst.executeUpdate();
						pst.close();

						queryString = "update imsprofilemaster set ProfileName='"+sqlEscape(RuleName)+"' where SiteID="+siteArr[site]+" and ProfileID ="+ProfileID+"";
						sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);

						// Each value row is updated in place by site, profile and column; a column
						// with no existing row stays absent, since these are updates, not inserts.
						pst=conn.prepareStatement("update imsprofilevalues set ProfileValues =? where SiteID=? and ProfileID=? and ColumnID=?");
						pst.setString(1,inclusionValues.get(Integer.parseInt(siteArr[site])).toString().replace("[", "").replace("]", ""));
						pst.setInt(2,Integer.parseInt(siteArr[site]));
						pst.setString(3,ProfileID);
						pst.setInt(4,69);
						status= pst.executeUpdate();

						// The copy for column 72 is sent here, before the local column 72 update,
						// which follows once the statement has been prepared again.
						queryString = "update imsprofilevalues set ProfileValues='"+isOnlineScan+"' where SiteID="+siteArr[site]+" and ProfileID ="+ProfileID+" and ColumnID=72";
						sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);

						pst.close();
						// Prepared again with the same SQL; from here on this one statement serves
						// every column update by changing its parameters.
						pst=conn.prepareStatement("update imsprofilevalues set ProfileValues =? where SiteID=? and ProfileID=? and ColumnID=?");
						pst.setString(1,""+isOnlineScan);
						pst.setInt(2,Integer.parseInt(siteArr[site]));
						pst.setString(3,ProfileID);
						pst.setInt(4,72);
						status= pst.executeUpdate();

						queryString = "update imsprofilevalues set ProfileValues ='"+sqlEscape(inclusionValues.get(Integer.parseInt(siteArr[site])).toString().replace("[", "").replace("]", ""))+"' where SiteID="+siteArr[site]+" and ProfileID="+ProfileID+" and ColumnID=69";
						sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);

						// Exclusion and critical updates set all four parameters each time, so the
						// statement's previous column does not carry over.
						pst.setString(1,exclusionValues.get(Integer.parseInt(siteArr[site])).toString().replace("[", "").replace("]", ""));
						pst.setInt(2,Integer.parseInt(siteArr[site]));
						pst.setString(3,ProfileID);
						pst.setInt(4,70);
						status= pst.executeUpdate();
						queryString = "update imsprofilevalues set ProfileValues ='"+sqlEscape(exclusionValues.get(Integer.parseInt(siteArr[site])).toString().replace("[", "").replace("]", ""))+"' where SiteID="+siteArr[site]+" and ProfileID="+ProfileID+" and ColumnID=70";
						sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);

						pst.setString(1,criticalValues.get(Integer.parseInt(siteArr[site])).toString().replace("[", "").replace("]", ""));
						pst.setInt(2,Integer.parseInt(siteArr[site]));
						pst.setString(3,ProfileID);
						pst.setInt(4,71);
						status= pst.executeUpdate();
						queryString = "update imsprofilevalues set ProfileValues ='"+sqlEscape(criticalValues.get(Integer.parseInt(siteArr[site])).toString().replace("[", "").replace("]", ""))+"' where SiteID="+siteArr[site]+" and ProfileID="+ProfileID+" and ColumnID=71";
						sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);

						//Scanning Properties
						pst.setString(1,scanretrycount);
						pst.setInt(2,Integer.parseInt(siteArr[site]));
						pst.setString(3,ProfileID);
						pst.setInt(4,73);
						status= pst.executeUpdate();
						queryString = "update imsprofilevalues set ProfileValues ='"+sqlEscape(scanretrycount)+"' where SiteID="+siteArr[site]+" and ProfileID="+ProfileID+" and ColumnID=73";
						sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);

						pst.setString(1,scanretryinterval);
						pst.setInt(2,Integer.parseInt(siteArr[site]));
						pst.setString(3,ProfileID);
						pst.setInt(4,74);
						status= pst.executeUpdate();
						queryString = "update imsprofilevalues set ProfileValues ='"+sqlEscape(scanretryinterval)+"' where SiteID="+siteArr[site]+" and ProfileID="+ProfileID+" and ColumnID=74";
						sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);

						pst.setString(1,rebootRemainderType);
						pst.setInt(2,Integer.parseInt(siteArr[site]));
						pst.setString(3,ProfileID);
						pst.setInt(4,75);
						status= pst.executeUpdate();
						queryString = "update imsprofilevalues set ProfileValues ='"+sqlEscape(rebootRemainderType)+"' where SiteID="+siteArr[site]+" and ProfileID="+ProfileID+" and ColumnID=75";
						sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);
						
						pst.setString(1,restartretrycount);
						pst.setInt(2,Integer.parseInt(siteArr[site]));
						pst.setString(3,ProfileID);
						pst.setInt(4,76);
						status= pst.executeUpdate();
						queryString = "update imsprofilevalues set ProfileValues ='"+sqlEscape(restartretrycount)+"' where SiteID="+siteArr[site]+" and ProfileID="+ProfileID+" and ColumnID=76";
						sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);

						pst.setString(1,restartretryinterval);
						pst.setInt(2,Integer.parseInt(siteArr[site]));
						pst.setString(3,ProfileID);
						pst.setInt(4,77);
						status= pst.executeUpdate();
						queryString = "update imsprofilevalues set ProfileValues ='"+sqlEscape(restartretryinterval)+"' where SiteID="+siteArr[site]+" and ProfileID="+ProfileID+" and ColumnID=77";
						sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);
						
						pst.setString(1,snoozeCount);
						pst.setInt(2,Integer.parseInt(siteArr[site]));
						pst.setString(3,ProfileID);
						pst.setInt(4,78);
						status= pst.executeUpdate();
						queryString = "update imsprofilevalues set ProfileValues ='"+sqlEscape(snoozeCount)+"' where SiteID="+siteArr[site]+" and ProfileID="+ProfileID+" and ColumnID=78";
						sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);

						pst.setString(1,timeBetweenPopup);
						pst.setInt(2,Integer.parseInt(siteArr[site]));
						pst.setString(3,ProfileID);
						pst.setInt(4,79);
						status= pst.executeUpdate();
						queryString = "update imsprofilevalues set ProfileValues ='"+sqlEscape(timeBetweenPopup)+"' where SiteID="+siteArr[site]+" and ProfileID="+ProfileID+" and ColumnID=79";
						sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);
						
						// Column 189 stores the resolved site list, including the expansion of
						// "All", for every site's profile.
						pst.setString(1,selectedSite);
						pst.setInt(2,Integer.parseInt(siteArr[site]));
						pst.setString(3,ProfileID);
						pst.setInt(4,189);
						status= pst.executeUpdate();
						queryString = "update imsprofilevalues set ProfileValues ='"+sqlEscape(selectedSite)+"' where SiteID="+siteArr[site]+" and ProfileID="+ProfileID+" and ColumnID=189";
						sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);
						
						// Only the value and column change for 215 to 218; site and profile stay
						// bound from the column 189 update because a PreparedStatement keeps
						// earlier parameters.
						pst.setString(1,lastSnoozeTime);
						pst.setInt(4,215);
						status= pst.executeUpdate();
						queryString = "update imsprofilevalues set ProfileValues ='"+sqlEscape(lastSnoozeTime)+"' where SiteID="+siteArr[site]+" and ProfileID="+ProfileID+" and ColumnID=215";
						sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);
						
						pst.setString(1,defaultActionType);
						pst.setInt(4,216);
						status= pst.executeUpdate();
						queryString = "update imsprofilevalues set ProfileValues ='"+sqlEscape(defaultActionType)+"' where SiteID="+siteArr[site]+" and ProfileID="+ProfileID+" and ColumnID=216";
						sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);
						
						pst.setString(1,defaultActionTime);
						pst.setInt(4,217);
						status= pst.executeUpdate();
						queryString = "update imsprofilevalues set ProfileValues ='"+sqlEscape(defaultActionTime)+"' where SiteID="+siteArr[site]+" and ProfileID="+ProfileID+" and ColumnID=217";
						sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);
						
						pst.setString(1,customMessage);
						pst.setInt(4,218);
						status= pst.executeUpdate();
						queryString = "update imsprofilevalues set ProfileValues ='"+sqlEscape(customMessage)+"' where SiteID="+siteArr[site]+" and ProfileID="+ProfileID+" and ColumnID=218";
						sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);
						// Closed here; the next query uses a new statement.
						pst.close();

						// Reads the scan schedule id stored in column 80. If the profile has no
						// such row, SchedularInfoID keeps whatever it held before, which may be an
						// id set while handling the previous site.
						pst=conn.prepareStatement("select ProfileValues from imsprofilevalues where SiteID=? and ProfileID=? and ColumnID=80");		
						pst.setInt(1,Integer.parseInt(siteArr[site]));
						pst.setString(2,ProfileID);
						rs=pst.executeQuery();

						if(rs.next()){
							SchedularInfoID=rs.getInt(1);
						}rs.close();
						pst.close();

						// Switching an existing profile to a one-time scan: the detail rows of its
						// scan schedule are removed and a new once job is added, while column 80
						// is left unchanged.
						if(sheduleRepeat!=null && sheduleRepeat.equalsIgnoreCase("once") && enable.equalsIgnoreCase("1")){

							// When a schedule named RuleName_Scan_schedule exists for this site,
							// its id replaces the one read from column 80; otherwise the column 80
							// value is used for the delete.
							pst=conn.prepareStatement("Select SchedularInfoID from schedularmaster where SiteID=? and SchedularName=?");
							pst.setInt(1, Integer.parseInt(siteArr[site]));
							pst.setString(2, RuleName+"_"+"Scan_schedule");
							rs = pst.executeQuery();

							if (rs.next()) {
								SchedularInfoID = rs.getInt(1);
							}
							rs.close();
							pst.close();

							// Deletes every detail row of that schedule; nothing later in this
							// path writes new ones, because the detail block after the edit path
							// only handles daily, weekly and monthly repeats.
							pst = conn.prepareStatement("delete from schedulardetails where SiteID=? and SchedularInfoID=?");
							pst.setInt(1, Integer.parseInt(siteArr[site]));
							pst.setInt(2, SchedularInfoID);
							status = pst.executeUpdate();
							pst.close();

							queryString = "delete from schedulardetails where SiteID="+siteArr[site]+" and SchedularInfoID="+SchedularInfoID;
							sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);

							// Unlike the create path, ScheduledTime here is the raw datetime
							// parameter with no CONVERT_TZ, and SchedularInfoID is the literal 0.
							pst=conn.prepareStatement("insert into jobsmaster (SiteID, JobName, JobPriority, JobScheduledType, ScheduledTime,SchedularInfoID, JobConfigType) values(?, ?, ?, 0, ?, 0, 2)",Statement.RETURN_GENERATED_KEYS);

							pst.setInt(1,Integer.parseInt(siteArr[site]));
							pst.setString(2, RuleName+"_"+time);
							pst.setInt(3, priority);
							pst.setString(4, request.getParameter("datetime"));
							
							int update_status=pst.executeUpdate();

							int SchedularID = 0;
							rs = pst.getGeneratedKeys();
							if (rs.next()) {
								SchedularID = rs.getInt(1);
							}
							rs.close();
							pst.close();

							// The copy places datetime in double quotes with no zone conversion,
							// matching the local insert.
							queryString = "insert into jobsmaster (SchedularID, SiteID, JobName, JobPriority, JobScheduledType, ScheduledTime,SchedularInfoID, JobConfigType) values("
									+SchedularID+", "+siteArr[site]+", '"+sqlEscape(RuleName)+"_"+time+"', "+priority+",0, \""+sqlEscape(request.getParameter("datetime"))+"\",0,2)";
							sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);

							// entry in audit table

							pst=conn.prepareStatement("insert into AutomationTask_AuditMaster(SiteID,SchedularID, JobName, JobOwner, SubmissionTime,TaskState,JobTypeID,IPAddress,userid)values(?, ?, ?, ?, now(), 1, 10027, ?,?)",Statement.RETURN_GENERATED_KEYS);

							// Audit rows written in the edit path carry TaskState 1, where the
							// create path writes 0.
							pst.setInt(1,Integer.parseInt(siteArr[site]));
							pst.setInt(2,SchedularID);
							pst.setString(3,RuleName+"_"+time);
							pst.setString(4,username);
							pst.setString(5,IPAddress);
							pst.setInt(6,userid);
							auditRowCount=pst.executeUpdate();

							int AuditID = 0;
							rs = pst.getGeneratedKeys();
							if (rs.next()) {
								AuditID = rs.getInt(1);
							}
							rs.close();
							pst.close();

							String Audit_QueryString = "insert into AutomationTask_AuditMaster(AuditID,SiteID,SchedularID, JobName, JobOwner, SubmissionTime,TaskState,JobTypeID,IPAddress,userid)values("
									+AuditID+","+siteArr[site]+","+SchedularID+",'"+sqlEscape(RuleName)+"_"+time+"',\""+username.replace("\\", "\\\\\\\\")+"\",now(),1,10027,'"+IPAddress+"',"+userid+")";
							sapphireObj.replicateConfigData(siteArr[site], Audit_QueryString, telantName);

							// The detail and parameter rows match the create path's scan job,
							// except that parameter 91 is bound from the ProfileID string.
							pst=conn.prepareStatement("insert into jobsmasterdetail (SiteID, SchedularID, JobTypeID, SystemID) values(?, ?, 10027,1)",Statement.RETURN_GENERATED_KEYS);
							pst.setInt(1,Integer.parseInt(siteArr[site]));
							pst.setInt(2,SchedularID);
							update_status = pst.executeUpdate();

							int taskID=0;
							rs = pst.getGeneratedKeys();

							if (rs.next()) {
								taskID = rs.getInt(1);

							}
							rs.close();
							pst.close();

							queryString = "insert into jobsmasterdetail (TaskID, SiteID, SchedularID, JobTypeID, SystemID) values("+taskID+","+siteArr[site]+", "+SchedularID+", 10027,1)";
							sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);

							pst=conn.prepareStatement("insert into jobsmasterlookup(SiteID, SchedularID,JobParamID,JobParamValue) values(?, ?, ?, ?)");
							pst.setInt(1,Integer.parseInt(siteArr[site]));
							pst.setInt(2,SchedularID);
							pst.setInt(3,91);
							pst.setString(4,ProfileID);
							status= pst.executeUpdate();

							pst.setInt(1,Integer.parseInt(siteArr[site]));
							pst.setInt(2,SchedularID);
							pst.setInt(3,138);
							pst.setInt(4,isOnlineScan);
							status= pst.executeUpdate();

							pst.setInt(1,Integer.parseInt(siteArr[site]));
							pst.setInt(2,SchedularID);
							pst.setInt(3,564);
							pst.setString(4,"0");
							status= pst.executeUpdate();
							pst.close();

							queryString = "insert into jobsmasterlookup(SiteID, SchedularID,JobParamID,JobParamValue) values"
									+"("+siteArr[site]+", "+SchedularID+",91,'"+ProfileID+"') , "
									+"("+siteArr[site]+", "+SchedularID+",138,"+isOnlineScan+"),"
									+"("+siteArr[site]+", "+SchedularID+",564,'0')";

							sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);

							new SignalClient().SendSignal(5001, 4);

						}
						else if(SchedularInfoID==0){
							// SchedularInfoID is 0 here, so column 80 held 0 or was missing with
							// nothing carried over. With enable "1" a schedule, a recurring job,
							// an audit row, a detail row and parameter rows are created, and the
							// new id is written back to column 80.
							if(enable.equalsIgnoreCase("1")){

								//inserting into scheduler
								pst=conn.prepareStatement("insert into schedularmaster(SiteID, SchedularName, SchedularDescription, IsDeletionAllowed) values(?, ?, ?, 1)");
								pst.setInt(1,Integer.parseInt(siteArr[site]));
								pst.setString(2, RuleName+"_"+"Scan_schedule");
								// The description uses spaces, "RuleName Scan schedule", while the
								// name keeps underscores; lookups go by name, so they are not
								// affected.
								pst.setString(3, RuleName+" "+"Scan schedule");
								status=pst.executeUpdate();
								pst.close();

								// As at creation, the new row's id is found by name rather than
								// through a generated key.
								pst = conn.prepareStatement("Select SchedularInfoID from schedularmaster where SiteID=? and SchedularName=?");
								pst.setInt(1, Integer.parseInt(siteArr[site]));
								pst.setString(2, RuleName+"_"+"Scan_schedule");
								rs = pst.executeQuery();

								if (rs.next()) {
									SchedularInfoID = rs.getInt(1);

								}
								rs.close();
								pst.close();

								queryString = "insert into schedularmaster(SchedularInfoID, SiteID, SchedularName, SchedularDescription, IsDeletionAllowed) values("
										+SchedularInfoID+", "+siteArr[site]+", '"+ sqlEscape(RuleName)+"_"+"Scan_schedule"+"','"+sqlEscape(RuleName)+" "+"Scan schedule"+"',1)";
								sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);

								// The recurring job takes starttime converted from the session
								// zone and links to the schedule just created.
								pst=conn.prepareStatement("insert into jobsmaster (SiteID, JobName, JobPriority, JobScheduledType,LastSubmittedTime,SchedularInfoID,JobConfigType) values(?, ?, ?, 1,"
										+" date_format(CONVERT_TZ(?,?,@@global.time_zone),'%Y-%m-%d %H:%i:%s'),?,2)",Statement.RETURN_GENERATED_KEYS);

								pst.setInt(1,Integer.parseInt(siteArr[site]));
								pst.setString(2, RuleName+"-"+"Scan");
								pst.setInt(3, priority);
								pst.setString(4, starttime);
								pst.setString(5,mysqlTimezone);
								pst.setInt(6,SchedularInfoID);
								int update_status=pst.executeUpdate();

								int SchedularID = 0;
								rs = pst.getGeneratedKeys();
								if (rs.next()) {
									SchedularID = rs.getInt(1);
								}
								rs.close();
								pst.close();

								queryString = "insert into jobsmaster (SchedularID, SiteID, JobName, JobPriority, JobScheduledType, LastSubmittedTime,SchedularInfoID, JobConfigType) values("
										+SchedularID+", "+siteArr[site]+", '"+sqlEscape(RuleName)+"-Scan"+"', "+priority+",1, date_format(CONVERT_TZ(\""+sqlEscape(starttime)+"\",\""+mysqlTimezone+"\",@@global.time_zone),'%Y-%m-%d %H:%i:%s')," +
										""+SchedularInfoID+",2)";
								sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);

								// entry in audit table

								pst=conn.prepareStatement("insert into AutomationTask_AuditMaster(SiteID,SchedularID, JobName, JobOwner, SubmissionTime,TaskState,JobTypeID,IPAddress,userid)values(?, ?, ?, ?, now(), 1, 10027, ?,?)",Statement.RETURN_GENERATED_KEYS);

								pst.setInt(1,Integer.parseInt(siteArr[site]));
								pst.setInt(2,SchedularID);
								pst.setString(3,RuleName+"-Scan");
								pst.setString(4,username);
								pst.setString(5,IPAddress);
								pst.setInt(6,userid);
								auditRowCount=pst.executeUpdate();

								int AuditID = 0;
								rs = pst.getGeneratedKeys();
								if (rs.next()) {
									AuditID = rs.getInt(1);
								}
								rs.close();
								pst.close();

								String Audit_QueryString = "insert into AutomationTask_AuditMaster(AuditID,SiteID,SchedularID, JobName, JobOwner, SubmissionTime,TaskState,JobTypeID,IPAddress,userid)values("
										+AuditID+","+siteArr[site]+","+SchedularID+",'"+sqlEscape(RuleName)+"-Scan',\""+username.replace("\\", "\\\\\\\\")+"\",now(),1,10027,'"+IPAddress+"',"+userid+")";
								sapphireObj.replicateConfigData(siteArr[site], Audit_QueryString, telantName);

								pst=conn.prepareStatement("insert into jobsmasterdetail (SiteID, SchedularID, JobTypeID, SystemID) values(?, ?, 10027,1)",Statement.RETURN_GENERATED_KEYS);
								pst.setInt(1,Integer.parseInt(siteArr[site]));
								pst.setInt(2,SchedularID);
								update_status = pst.executeUpdate();

								int taskID=0;
								rs = pst.getGeneratedKeys();

								if (rs.next()) {
									taskID = rs.getInt(1);

								}
								rs.close();
								pst.close();

								queryString = "insert into jobsmasterdetail (TaskID, SiteID, SchedularID, JobTypeID, SystemID) values("+taskID+", "+siteArr[site]+", "+SchedularID+", 10027,1)";
								sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);

								pst=conn.prepareStatement("insert into jobsmasterlookup(SiteID, SchedularID,JobParamID,JobParamValue) values(?,?,?,?)");
								pst.setInt(1,Integer.parseInt(siteArr[site]));
								pst.setInt(2,SchedularID);
								pst.setInt(3,91);
								pst.setString(4,ProfileID);
								status= pst.executeUpdate();

								pst.setInt(1,Integer.parseInt(siteArr[site]));
								pst.setInt(2,SchedularID);
								pst.setInt(3,138);
								pst.setInt(4,isOnlineScan);
								status= pst.executeUpdate();
								
								pst.setInt(1,Integer.parseInt(siteArr[site]));
								pst.setInt(2,SchedularID);
								pst.setInt(3,564);
								pst.setString(4,"0");
								status= pst.executeUpdate();
								pst.close();

								queryString = "insert into jobsmasterlookup(SiteID, SchedularID,JobParamID,JobParamValue) values"
										+"("+siteArr[site]+", "+SchedularID+",91,'"+ProfileID+"') , "
										+"("+siteArr[site]+", "+SchedularID+",138,"+isOnlineScan+"),"
										+"("+siteArr[site]+", "+SchedularID+",564,'0')";

								sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);

								new SignalClient().SendSignal(5001, 4);

								// Writing the new id to column 80 means a later edit of this
								// profile takes the existing-schedule branch instead of creating
								// another schedule.
								pst=conn.prepareStatement("update imsprofilevalues set ProfileValues=? where SiteID=? and ProfileID=? and ColumnID=80");
								pst.setInt(1,SchedularInfoID);
								pst.setInt(2,Integer.parseInt(siteArr[site]));
								pst.setString(3,ProfileID);
								status=pst.executeUpdate();
								pst.close();

								queryString = "update imsprofilevalues set ProfileValues="+SchedularInfoID+" where SiteID="+siteArr[site]+" and ProfileID="+ProfileID+" and ColumnID=80";
								sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);

							}else{

								// With scan disabled nothing is created; the id is looked up by
								// name only so the disable step further down can set that
								// schedule's category 17 row to 0. With no match it stays 0.
								pst=conn.prepareStatement("Select SchedularInfoID from schedularmaster where SiteID=? and SchedularName=?");
								pst.setInt(1, Integer.parseInt(siteArr[site]));
								pst.setString(2, RuleName+"_"+"Scan_schedule");
								rs = pst.executeQuery();

								while (rs.next()) {
									SchedularInfoID = rs.getInt(1);

								}
								rs.close();
								pst.close();
							}
						}else{
							// The profile already has a scan schedule; what happens depends on
							// enable and on whether a RuleName-Scan job exists.
							if(enable.equalsIgnoreCase("1")){
								// maxSchedulerID is filled by the max query after the inner block,
								// whether or not a new job is inserted there.
								int maxSchedulerID=0;
								// A new recurring scan job is inserted only when some job named
								// RuleName-Scan already exists in jobsmaster, on any site, since
								// the helper does not filter by site.
								if(checkingJobStatusInJobMaster(RuleName+"-Scan",conn)){
									// Before adding the job, the schedule id is taken from the row
									// named RuleName_Scan_schedule for this site, replacing the
									// column 80 value when one matches.
									pst=conn.prepareStatement("Select SchedularInfoID from schedularmaster where SiteID=? and SchedularName=?");
									pst.setInt(1, Integer.parseInt(siteArr[site]));
									pst.setString(2, RuleName+"_"+"Scan_schedule");
									rs = pst.executeQuery();

									if (rs.next()) {
										SchedularInfoID = rs.getInt(1);

									}
									rs.close();
									pst.close();

									pst=conn.prepareStatement("insert into jobsmaster (SiteID, JobName, JobPriority, JobScheduledType,LastSubmittedTime,SchedularInfoID,JobConfigType) values(?, ?, ?, 1,"
											+" date_format(CONVERT_TZ(?,?,@@global.time_zone),'%Y-%m-%d %H:%i:%s'),?,2)",Statement.RETURN_GENERATED_KEYS);

									pst.setInt(1,Integer.parseInt(siteArr[site]));
									pst.setString(2, RuleName+"-"+"Scan");
									pst.setInt(3, priority);
									pst.setString(4, starttime);
									pst.setString(5,mysqlTimezone);
									pst.setInt(6,SchedularInfoID);
									int update_status=pst.executeUpdate();

									int SchedularID = 0;
									rs = pst.getGeneratedKeys();
									if (rs.next()) {
										SchedularID = rs.getInt(1);
									}
									rs.close();
									pst.close();

									queryString = "insert into jobsmaster (SchedularID, SiteID, JobName, JobPriority, JobScheduledType, LastSubmittedTime,SchedularInfoID, JobConfigType) values("
											+SchedularID+", "+siteArr[site]+", '"+sqlEscape(RuleName)+"-Scan"+"', "+priority+",1, date_format(CONVERT_TZ(\""+sqlEscape(starttime)+"\",\""+mysqlTimezone+"\",@@global.time_zone),'%Y-%m-%d %H:%i:%s'),"
											+SchedularInfoID+",2)";
									sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);

									// entry in audit table

									pst=conn.prepareStatement("insert into AutomationTask_AuditMaster(SiteID,SchedularID, JobName, JobOwner, SubmissionTime,TaskState,JobTypeID,IPAddress)values(?, ?, ?, ?, now(), 1, 10027, ?)",Statement.RETURN_GENERATED_KEYS);

									pst.setInt(1,Integer.parseInt(siteArr[site]));
									pst.setInt(2,SchedularID);
									pst.setString(3,RuleName+"-Scan");
									pst.setString(4,username);
									pst.setString(5,IPAddress);
									auditRowCount=pst.executeUpdate();

									int AuditID = 0;
									rs = pst.getGeneratedKeys();
									if (rs.next()) {
										AuditID = rs.getInt(1);
									}
									rs.close();
									pst.close();

									String Audit_QueryString = "insert into AutomationTask_AuditMaster(AuditID,SiteID,SchedularID, JobName, JobOwner, SubmissionTime,TaskState,JobTypeID,IPAddress)values("
											+AuditID+","+siteArr[site]+","+SchedularID+",'"+sqlEscape(RuleName)+"-Scan',\""+username+"\",now(),1,10027,'"+IPAddress+"')";
									sapphireObj.replicateConfigData(siteArr[site], Audit_QueryString, telantName);

									pst=conn.prepareStatement("insert into jobsmasterdetail (SiteID, SchedularID, JobTypeID, SystemID) values(?, ?, 10027,1)",Statement.RETURN_GENERATED_KEYS);
									pst.setInt(1,Integer.parseInt(siteArr[site]));
									pst.setInt(2,SchedularID);
									update_status = pst.executeUpdate();

									int taskID=0;
									rs = pst.getGeneratedKeys();

									if (rs.next()) {
										taskID = rs.getInt(1);
									}
									rs.close();
									pst.close();

									queryString = "insert into jobsmasterdetail (TaskID, SiteID, SchedularID, JobTypeID, SystemID) values("+taskID+", "+siteArr[site]+", "+SchedularID+", 10027,1)";
									sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);

									pst=conn.prepareStatement("insert into jobsmasterlookup(SiteID, SchedularID,JobParamID,JobParamValue) values(?,?,?,?)");
									pst.setInt(1,Integer.parseInt(siteArr[site]));
									pst.setInt(2,SchedularID);
									pst.setInt(3,91);
									pst.setString(4,ProfileID);
									status= pst.executeUpdate();

									pst.setInt(1,Integer.parseInt(siteArr[site]));
									pst.setInt(2,SchedularID);
									pst.setInt(3,138);
									// Here parameter 138 is written as "0" rather than scanMode,
									// and no 564 row is added.
									pst.setString(4,"0");
									status= pst.executeUpdate();
									pst.close();

									queryString = "insert into jobsmasterlookup(SiteID, SchedularID,JobParamID,JobParamValue) values"
											+"("+siteArr[site]+", "+SchedularID+",91,'"+ProfileID+"') , "
											+"("+siteArr[site]+", "+SchedularID+",138,'0')";

									sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);

									new SignalClient().SendSignal(5001, 4);

									// Column 80 is rewritten with the id found by name, so the
									// profile points at that schedule from now on.
									pst=conn.prepareStatement("update imsprofilevalues set ProfileValues=? where SiteID=? and ProfileID=? and ColumnID=80");
									pst.setInt(1,SchedularInfoID);
									pst.setInt(2,Integer.parseInt(siteArr[site]));
									pst.setString(3,ProfileID);
									status=pst.executeUpdate();
									pst.close();

									queryString = "update imsprofilevalues set ProfileValues="+SchedularInfoID+" where SiteID="+siteArr[site]+" and ProfileID="+ProfileID+" and ColumnID=80";
									sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);
								}

								// Finds this site's newest scan job for the profile by the largest
								// SchedularID whose parameter 91 equals ProfileID. With no match
								// MAX still returns one row holding NULL, which getInt reads as 0,
								// so the audit row then refers to SchedularID 0.
								pst=conn.prepareStatement("select max(SchedularID) from jobsmasterlookup where jobparamid =91 and SiteID = ? and jobparamvalue =?");
								pst.setInt(1, Integer.parseInt(siteArr[site]));
								pst.setString(2,ProfileID);
								rs=pst.executeQuery();
								if(rs.next()){
									maxSchedulerID=rs.getInt(1);
								}
								rs.close();
								pst.close();

								// Every edit with an enabled scan on an existing schedule writes
								// this audit row against that job, whether or not a new job was
								// inserted above.
								pst=conn.prepareStatement("insert into AutomationTask_AuditMaster(SiteID,SchedularID, JobName, JobOwner, SubmissionTime,TaskState,JobTypeID,IPAddress,userid)values(?, ?, ?, ?, now(), 1, 10027, ?,?)",Statement.RETURN_GENERATED_KEYS);
								pst.setInt(1,Integer.parseInt(siteArr[site]));
								pst.setInt(2,maxSchedulerID);
								pst.setString(3,RuleName+"-Scan");
								pst.setString(4,username);
								pst.setString(5,IPAddress);
								pst.setInt(6,userid);
								auditRowCount=pst.executeUpdate();

								int AuditID = 0;
								rs = pst.getGeneratedKeys();
								if (rs.next()) {
									AuditID = rs.getInt(1);
								}
								rs.close();
								pst.close();

								String Audit_QueryString = "insert into AutomationTask_AuditMaster(AuditID,SiteID,SchedularID, JobName, JobOwner,"
										+" SubmissionTime,TaskState,JobTypeID,IPAddress,userid)values("+AuditID+","+siteArr[site]+","+maxSchedulerID+",'"+sqlEscape(RuleName)+
										"-Scan',\""+username.replace("\\", "\\\\\\\\")+"\",now(),1,10027,'"+IPAddress+"',"+userid+")";
								sapphireObj.replicateConfigData(siteArr[site], Audit_QueryString, telantName);

							}
						}


						// Column 81 gives the deploy schedule id; as with column 80, a missing row
						// leaves the earlier value in SchedularInfoID1.
						pst=conn.prepareStatement("select ProfileValues from imsprofilevalues where SiteID=? and ProfileID=? and ColumnID=81");
						pst.setInt(1,Integer.parseInt(siteArr[site]));
						pst.setString(2,ProfileID);
						rs=pst.executeQuery();
						if(rs.next()){
							SchedularInfoID1=rs.getInt(1);
						}rs.close();
						pst.close();

						// One-time deploy in the edit path: a once job with the raw datetime1
						// value and SchedularInfoID 0, its detail row with type 10025 and four
						// parameter rows. Unlike the scan case, the deploy schedule's details are
						// not deleted here and no audit row is written.
						if(sheduleRepeat1!=null && sheduleRepeat1.equalsIgnoreCase("once") && enable1.equalsIgnoreCase("1")){

							pst=conn.prepareStatement("insert into jobsmaster (SiteID, JobName, JobPriority, JobScheduledType, ScheduledTime,SchedularInfoID, JobConfigType) values(?, ?, ?, 0, ?, 0, 2)",Statement.RETURN_GENERATED_KEYS);

							pst.setInt(1,Integer.parseInt(siteArr[site]));
							pst.setString(2, RuleName+"_"+time);
							pst.setInt(3, priority1);
							pst.setString(4, request.getParameter("datetime1"));
							pst.executeUpdate();

							int SchedularID = 0;
							rs = pst.getGeneratedKeys();
							if (rs.next()) {
								SchedularID = rs.getInt(1);
							}
							rs.close();
							pst.close();

							queryString = "insert into jobsmaster (SchedularID, SiteID, JobName, JobPriority, JobScheduledType, ScheduledTime,SchedularInfoID, JobConfigType) values("
									+SchedularID+", "+siteArr[site]+", '"+sqlEscape(RuleName)+"_"+time+"', "+priority1+",0, \""+sqlEscape(request.getParameter("datetime1"))+"\",0,2)";
							sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);

							pst=conn.prepareStatement("insert into jobsmasterdetail (SiteID, SchedularID, JobTypeID, SystemID) values(?, ?, 10025,1)",Statement.RETURN_GENERATED_KEYS);
							pst.setInt(1,Integer.parseInt(siteArr[site]));
							pst.setInt(2,SchedularID);
							pst.executeUpdate();

							int taskID=0;
							rs = pst.getGeneratedKeys();

							if (rs.next()) {
								taskID = rs.getInt(1);
							}
							rs.close();
							pst.close();

							queryString = "insert into jobsmasterdetail (TaskID, SiteID, SchedularID, JobTypeID, SystemID) values("+taskID+", "+siteArr[site]+", "+SchedularID+", 10025,1)";
							sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);

							pst=conn.prepareStatement("insert into jobsmasterlookup(SiteID, SchedularID,JobParamID,JobParamValue) values(?,?,?,?)");
							pst.setInt(1,Integer.parseInt(siteArr[site]));
							pst.setInt(2,SchedularID);
							pst.setInt(3,89);
							pst.setString(4,ProfileID);
							status= pst.executeUpdate();

							pst.setInt(1,Integer.parseInt(siteArr[site]));
							pst.setInt(2,SchedularID);
							pst.setInt(3,139);
							pst.setString(4,"0");
							status= pst.executeUpdate();
							
							pst.setInt(1,Integer.parseInt(siteArr[site]));
							pst.setInt(2,SchedularID);
							pst.setInt(3,140);
							pst.setString(4,"0");
							status= pst.executeUpdate();
							
							pst.setInt(1,Integer.parseInt(siteArr[site]));
							pst.setInt(2,SchedularID);
							pst.setInt(3,566);
							pst.setString(4,"0");
							status= pst.executeUpdate();
							pst.close();

							queryString = "insert into jobsmasterlookup(SiteID, SchedularID,JobParamID,JobParamValue) values"
									+"("+siteArr[site]+", "+SchedularID+",89,'"+ProfileID+"') , "
									+"("+siteArr[site]+", "+SchedularID+",139,'0'), "
									+"("+siteArr[site]+", "+SchedularID+",140,'0'),"
									+"("+siteArr[site]+", "+SchedularID+",566,'0')";

							sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);

							new SignalClient().SendSignal(5001, 4);

						}
						else if(SchedularInfoID1==0){
							// No deploy schedule yet: with enable1 "1" the schedule, a recurring
							// deploy job, its detail and parameter rows are created and the new id
							// is stored in column 81; otherwise the id is only looked up by name.
							if(enable1.equalsIgnoreCase("1")){

								// The description again uses spaces, "RuleName Deploy schedule",
								// while the name keeps underscores.
								pst=conn.prepareStatement("insert into schedularmaster(SiteID, SchedularName, SchedularDescription, IsDeletionAllowed) values(?,?,?,1)");
								pst.setInt(1,Integer.parseInt(siteArr[site]));
								pst.setString(2, RuleName+"_"+"Deploy_schedule");
								pst.setString(3, RuleName+" "+"Deploy schedule");
								status=pst.executeUpdate();
								pst.close();

								pst = conn.prepareStatement("Select SchedularInfoID from schedularmaster where SiteID=? and SchedularName=?");
								pst.setInt(1, Integer.parseInt(siteArr[site]));
								pst.setString(2, RuleName+"_"+"Deploy_schedule");
								rs = pst.executeQuery();

								while (rs.next()) {
									SchedularInfoID1 = rs.getInt(1);

								}
								rs.close();
								pst.close();

								queryString = "insert into schedularmaster(SchedularInfoID, SiteID, SchedularName, SchedularDescription, IsDeletionAllowed) values("
										+SchedularInfoID1+", "+siteArr[site]+", '"+ sqlEscape(RuleName)+"_"+"Deploy_schedule"+"','"+sqlEscape(RuleName)+" "+"Deploy schedule"+"',1)";
								sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);

								pst=conn.prepareStatement("insert into jobsmaster (SiteID, JobName, JobPriority, JobScheduledType,LastSubmittedTime,SchedularInfoID,JobConfigType) values(?,?,?,1,date_format(CONVERT_TZ(?,?,@@global.time_zone),'%Y-%m-%d %H:%i:%s'),?,2)",Statement.RETURN_GENERATED_KEYS);

								pst.setInt(1,Integer.parseInt(siteArr[site]));
								pst.setString(2, RuleName+"-"+"Deploy");
								pst.setInt(3, priority1);
								pst.setString(4, starttime1);
								pst.setString(5, mysqlTimezone);
								pst.setInt(6,SchedularInfoID1);
								pst.executeUpdate();

								// The generated key is read as a String here and bound with
								// setString below; it stays "" if the driver returns no key.
								String SchedularID = "";
								rs = pst.getGeneratedKeys();
								if (rs.next()) {
									SchedularID = rs.getString(1);
								}
								rs.close();
								pst.close();

								queryString = "insert into jobsmaster (SchedularID, SiteID, JobName, JobPriority, JobScheduledType, LastSubmittedTime,SchedularInfoID, JobConfigType) values("
										+SchedularID+", "+siteArr[site]+", '"+sqlEscape(RuleName)+"-Deploy"+"', "+priority1+" ,1,date_format(CONVERT_TZ(\""+sqlEscape(starttime1)+"\",\""+mysqlTimezone+"\",@@global.time_zone),'%Y-%m-%d %H:%i:%s'),"+SchedularInfoID1+",2)";

								sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);

								//adding jobsmasterdetail
								pst=conn.prepareStatement("insert into jobsmasterdetail (SiteID, SchedularID, JobTypeID, SystemID) values(?, ?, 10025,1)",Statement.RETURN_GENERATED_KEYS);
								pst.setInt(1,Integer.parseInt(siteArr[site]));
								pst.setString(2,SchedularID);
								pst.executeUpdate();

								int taskID=0;
								rs = pst.getGeneratedKeys();

								if (rs.next()) {
									taskID = rs.getInt(1);

								}
								rs.close();
								pst.close();

								queryString = "insert into jobsmasterdetail (TaskID, SiteID, SchedularID, JobTypeID, SystemID) values("+taskID+", "+siteArr[site]+", "+SchedularID+", 10025,1)";
								sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);

								// Only 89, 139 and 140 are written for this job; the create path
								// also adds 566.
								pst=conn.prepareStatement("insert into jobsmasterlookup(SiteID, SchedularID,JobParamID,JobParamValue) values(?,?,?,?)");
								pst.setInt(1,Integer.parseInt(siteArr[site]));
								pst.setString(2,SchedularID);
								pst.setInt(3,89);
								pst.setString(4,ProfileID);
								status= pst.executeUpdate();

								pst.setInt(1,Integer.parseInt(siteArr[site]));
								pst.setString(2,SchedularID);
								pst.setInt(3,139);
								pst.setString(4,"0");
								status= pst.executeUpdate();
								
								pst.setInt(1,Integer.parseInt(siteArr[site]));
								pst.setString(2,SchedularID);
								pst.setInt(3,140);
								pst.setString(4,"0");
								status= pst.executeUpdate();
								pst.close();

								queryString = "insert into jobsmasterlookup(SiteID, SchedularID,JobParamID,JobParamValue) values"
										+"("+siteArr[site]+", "+SchedularID+",89,'"+ProfileID+"') , "
										+"("+siteArr[site]+", "+SchedularID+",139,'0'), "
										+"("+siteArr[site]+", "+SchedularID+",140,'0') ";

								sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);

								new SignalClient().SendSignal(5001, 4);


								// Records the new deploy schedule in column 81 so later edits of
								// this profile find it.
								pst=conn.prepareStatement("update imsprofilevalues set ProfileValues=? where SiteID=? and ProfileID=? and ColumnID=81");
								pst.setInt(1,SchedularInfoID1);
								pst.setInt(2,Integer.parseInt(siteArr[site]));
								pst.setString(3,ProfileID);
								status=pst.executeUpdate();
								pst.close();

								queryString = "update imsprofilevalues set ProfileValues="+SchedularInfoID1+" where SiteID="+siteArr[site]+" and ProfileID="+ProfileID+" and ColumnID=81";
								sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);

							}else{

								// Disabled deploy: the id is looked up by name so the disable step
								// can set that schedule's category 17 to 0.
								pst=conn.prepareStatement("Select SchedularInfoID from schedularmaster where SiteID=? and SchedularName=?");
								pst.setInt(1, Integer.parseInt(siteArr[site]));
								pst.setString(2, RuleName+"_"+"Deploy_schedule");
								rs = pst.executeQuery();
								while (rs.next()) {
									SchedularInfoID1 = rs.getInt(1);
								}
								rs.close();
								pst.close();
							}
						}else{
							// Existing deploy schedule: a new recurring deploy job is added only
							// when a job named RuleName-Deploy already exists on any site, and
							// column 81 is then rewritten with the id found by name.
							if(enable1.equalsIgnoreCase("1")){

								if(checkingJobStatusInJobMaster(RuleName+"-Deploy",conn)){
									pst=conn.prepareStatement("Select SchedularInfoID from schedularmaster where SiteID=? and SchedularName=?");
									pst.setInt(1, Integer.parseInt(siteArr[site]));
									pst.setString(2, RuleName+"_"+"Deploy_schedule");
									rs = pst.executeQuery();

									while (rs.next()) {
										SchedularInfoID1 = rs.getInt(1);

									}
									rs.close();
									pst.close();

									pst=conn.prepareStatement("insert into jobsmaster (SiteID, JobName, JobPriority, JobScheduledType,LastSubmittedTime,SchedularInfoID,JobConfigType) values(?,?,?,1,date_format(CONVERT_TZ(?,?,@@global.time_zone),'%Y-%m-%d %H:%i:%s'),?,2)",Statement.RETURN_GENERATED_KEYS);

									pst.setInt(1,Integer.parseInt(siteArr[site]));
									pst.setString(2, RuleName+"-"+"Deploy");
									pst.setInt(3, priority1);
									pst.setString(4, starttime1);
									pst.setString(5, mysqlTimezone);
									pst.setInt(6,SchedularInfoID1);
									pst.executeUpdate();

									String SchedularID = "";
									rs = pst.getGeneratedKeys();
									if (rs.next()) {
										SchedularID = rs.getString(1);
									}
									rs.close();
									pst.close();

									queryString = "insert into jobsmaster (SchedularID, SiteID, JobName, JobPriority, JobScheduledType, LastSubmittedTime,SchedularInfoID, JobConfigType) values("
											+SchedularID+", "+siteArr[site]+", '"+sqlEscape(RuleName)+"-Deploy"+"', "+priority1+" ,1,date_format(CONVERT_TZ(\""+sqlEscape(starttime1)+"\",\""+mysqlTimezone+"\",@@global.time_zone),'%Y-%m-%d %H:%i:%s')," +
											""+SchedularInfoID1+",2)";

									sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);


									pst=conn.prepareStatement("insert into jobsmasterdetail (SiteID, SchedularID, JobTypeID, SystemID) values(?, ?, 10025,1)",Statement.RETURN_GENERATED_KEYS);
									pst.setInt(1,Integer.parseInt(siteArr[site]));
									pst.setString(2,SchedularID);
									pst.executeUpdate();

									int taskID=0;
									rs = pst.getGeneratedKeys();

									if (rs.next()) {
										taskID = rs.getInt(1);

									}
									rs.close();
									pst.close();

									queryString = "insert into jobsmasterdetail (TaskID, SiteID, SchedularID, JobTypeID, SystemID) values("+taskID+", "+siteArr[site]+", "+SchedularID+", 10025,1)";
									sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);

									pst=conn.prepareStatement("insert into jobsmasterlookup(SiteID, SchedularID,JobParamID,JobParamValue) values(?,?,?,?)");
									pst.setInt(1,Integer.parseInt(siteArr[site]));
									pst.setString(2,SchedularID);
									pst.setInt(3,89);
									pst.setString(4,ProfileID);
									status= pst.executeUpdate();

									pst.setInt(1,Integer.parseInt(siteArr[site]));
									pst.setString(2,SchedularID);
									pst.setInt(3,139);
									pst.setString(4,"0");
									status= pst.executeUpdate();
									
									pst.setInt(1,Integer.parseInt(siteArr[site]));
									pst.setString(2,SchedularID);
									pst.setInt(3,140);
									pst.setString(4,"0");
									status= pst.executeUpdate();
									pst.close();

									queryString = "insert into jobsmasterlookup(SiteID, SchedularID,JobParamID,JobParamValue) values"
											+"("+siteArr[site]+", "+SchedularID+",89,'"+ProfileID+"') , "
											+"("+siteArr[site]+", "+SchedularID+",139,'0'), "
											+"("+siteArr[site]+", "+SchedularID+",140,'0') ";

									sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);

									new SignalClient().SendSignal(5001, 4);


									pst=conn.prepareStatement("update imsprofilevalues set ProfileValues=? where SiteID=? and ProfileID=? and ColumnID=81");
									pst.setInt(1,SchedularInfoID1);
									pst.setInt(2,Integer.parseInt(siteArr[site]));
									pst.setString(3,ProfileID);
									status=pst.executeUpdate();
									pst.close();

									queryString = "update imsprofilevalues set ProfileValues="+SchedularInfoID1+" where SiteID="+siteArr[site]+" and ProfileID="+ProfileID+" and ColumnID=81";
									sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);
								}else{
									// With no RuleName-Deploy job on any site, only the schedule
									// id is refreshed from the name lookup; no job is added and
									// column 81 stays as it was.
									pst=conn.prepareStatement("Select SchedularInfoID from schedularmaster where SiteID=? and SchedularName=?");
									pst.setInt(1, Integer.parseInt(siteArr[site]));
									pst.setString(2, RuleName+"_"+"Deploy_schedule");
									rs = pst.executeQuery();

									while (rs.next()) {
										SchedularInfoID1 = rs.getInt(1);

									}
									rs.close();
									pst.close();
								}
							}
						}

						// Runs for a recurring scan repeat or a disabled scan. Disabling sets the
						// schedule's category 17 row to 0 and keeps its other details; an enabled
						// recurring repeat deletes all details so the block after the edit path
						// rebuilds them from this submission.
						if((sheduleRepeat!=null && !sheduleRepeat.equalsIgnoreCase("once"))|| enable.equalsIgnoreCase("0")) {

							if(enable.equalsIgnoreCase("0")){
								// Category 17 is written as "1" whenever details are rebuilt for
								// an enabled job and is set to 0 here when the job is disabled; no
								// other category changes.
								pst = conn.prepareStatement("update schedulardetails set CategoryValue=0 where SiteID=? and SchedularInfoID=? and CategoryID=17");
								pst.setInt(1, Integer.parseInt(siteArr[site]));
								pst.setInt(2,SchedularInfoID);
								status = pst.executeUpdate();
								pst.close();

								queryString = "update schedulardetails set CategoryValue=0 where SiteID="+siteArr[site]+" and SchedularInfoID="+SchedularInfoID+" and CategoryID=17";
								sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);

							}else{
								
								// The rebuild below inserts fresh rows without checking for old
								// ones, so this delete is what keeps a schedule from holding two
								// sets of details.
								pst = conn.prepareStatement("delete from schedulardetails where SiteID=? and SchedularInfoID=?");
								pst.setInt(1, Integer.parseInt(siteArr[site]));
								pst.setInt(2,SchedularInfoID);
								status = pst.executeUpdate();
								pst.close();

								queryString = "delete from schedulardetails where SiteID="+siteArr[site]+" and SchedularInfoID="+SchedularInfoID;
								sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);
								
							}
						}

						// Same steps for the deploy schedule held in SchedularInfoID1, driven by
						// enable1 and sheduleRepeat1.
						if((sheduleRepeat1!=null && !sheduleRepeat1.equalsIgnoreCase("once") )|| enable1.equalsIgnoreCase("0")) {

							if(enable1.equalsIgnoreCase("0")){
								pst = conn.prepareStatement("update schedulardetails set CategoryValue=0 where SiteID=? and SchedularInfoID=? and CategoryID=17");
								pst.setInt(1, Integer.parseInt(siteArr[site]));
								pst.setInt(2,SchedularInfoID1);
								status = pst.executeUpdate();
								pst.close();
								queryString = "update schedulardetails set CategoryValue=0 where SiteID="+siteArr[site]+" and SchedularInfoID="+SchedularInfoID1+" and CategoryID=17";
								sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);
							}else{
								pst = conn.prepareStatement("delete from schedulardetails where SiteID=? and SchedularInfoID=?");
								pst.setInt(1, Integer.parseInt(siteArr[site]));
								pst.setInt(2,SchedularInfoID1);
								status = pst.executeUpdate();
								pst.close();
								queryString = "delete from schedulardetails where SiteID="+siteArr[site]+" and SchedularInfoID="+SchedularInfoID1;
								sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);
							}

						}
					}

					//Adding details into Schedular Details

					String edit1=request.getParameter("PatchEdit");
					// For a new profile ProfileID stays "0", and that value is what
					// getSchedularIdValue receives below.
					String ProfileID="0";

					if(edit1!=null){
						ProfileID=request.getParameter("PatchProfileID");
						// Here the brackets are removed but the value is not run through parseInt
						// as on the edit path, so getSchedularIdValue's own parseInt is what
						// rejects a non-numeric id.
						ProfileID=siteProfile.get(Integer.parseInt(siteArr[site])).toString().replace("[", "").replace("]", "") ;
					}

					// Schedule details are written for both the create and the edit path when scan
					// is enabled; a "once" repeat matches none of the three cases, so one-time
					// jobs get no detail rows.
					if(enable.equalsIgnoreCase("1")){
						// The constant comes first so a null sheduleRepeat just fails this test;
						// the weekly and monthly tests call equalsIgnoreCase on sheduleRepeat
						// itself.
						if("daily".equalsIgnoreCase(sheduleRepeat)) {
							// The helper makes sure a schedularmaster row with this id exists for
							// the site, inserting one under RuleName_Scan_schedule if not. It
							// returns true or throws, so the block runs whenever the call
							// completes.
							if(checkingJobstatusInSchedularMaster(SchedularInfoID,Integer.parseInt(siteArr[site]),RuleName+"_"+"Scan_schedule",RuleName+"_"+"Scan_schedule",conn)){
								// An id of 0 means none was stored or created; the row is then
								// looked up by name, and the while keeps the last match.
								if(SchedularInfoID==0){
									pst = conn.prepareStatement("Select SchedularInfoID from schedularmaster where SiteID=? and SchedularName=?");
									pst.setInt(1, Integer.parseInt(siteArr[site]));
									pst.setString(2, RuleName+"_"+"Scan_schedule");
									rs = pst.executeQuery();

									while (rs.next()) {
										SchedularInfoID = rs.getInt(1);

									}
									rs.close();
									pst.close();

								}

								// Finds the scan job through its parameter 91 row for this
								// profile, keeping the last match or 0, then rewrites that job's
								// name, LastSubmittedTime and schedule link from this submission.
								// With 0 the update only touches rows whose SchedularID is 0.
								int schedularIdValue = getSchedularIdValue(91,ProfileID,Integer.parseInt(siteArr[site]),conn);
								updatingJobsMasterTable(RuleName+"-Scan",starttime,mysqlTimezone,SchedularInfoID,Integer.parseInt(siteArr[site]),schedularIdValue,conn);

								queryString = "update jobsmaster set JobName ='"+sqlEscape(RuleName)+"-Scan"+"',LastSubmittedTime = date_format(CONVERT_TZ(\""+sqlEscape(starttime)+"\",\""+mysqlTimezone+"\",@@global.time_zone),'%Y-%m-%d %H:%i')," +
										"SchedularInfoID ="+SchedularInfoID+"  where SiteID="+Integer.parseInt(siteArr[site])+" and SchedularID ="+schedularIdValue+"";
								sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);



								// Category 8 holds the start time converted from the session zone
								// to the server's global zone, cut to minutes by the '%Y-%m-%d
								// %H:%i' format.
								pst=conn.prepareStatement("insert into schedulardetails (SiteID, SchedularInfoID, CategoryID, CategoryValue) values(?,?,?,date_format(CONVERT_TZ(?,?,@@global.time_zone),'%Y-%m-%d %H:%i'))");
								pst.setInt(1,Integer.parseInt(siteArr[site]));
								pst.setInt(2,SchedularInfoID);
								pst.setInt(3,8);
								pst.setString(4,starttime);
								pst.setString(5, mysqlTimezone);
								int update_status0=pst.executeUpdate();
								pst.close();

								// Categories for a daily schedule: 9 gets "2" (the weekly branch
								// writes "3", the monthly "4"), 11 gets the converted hour, and 17
								// gets "1"; one statement serves all three by resetting its
								// parameters.
								pst=conn.prepareStatement("insert into schedulardetails (SiteID, SchedularInfoID, CategoryID, CategoryValue) values(?,?,?,?)");
								pst.setInt(1,Integer.parseInt(siteArr[site]));
								pst.setInt(2,SchedularInfoID);
								pst.setInt(3,9);
								pst.setString(4,"2");
								update_status0=pst.executeUpdate();

								pst.setInt(1,Integer.parseInt(siteArr[site]));
								pst.setInt(2,SchedularInfoID);
								pst.setInt(3,11);
								// hour is the value TimezoneUtils returned, not the hour typed in
								// the form.
								pst.setInt(4,hour);
								update_status0=pst.executeUpdate();
								
								pst.setInt(1,Integer.parseInt(siteArr[site]));
								pst.setInt(2,SchedularInfoID);
								pst.setInt(3,17);
								pst.setString(4, "1");
								update_status0=pst.executeUpdate();

								pst.close();


								queryString = "insert into schedulardetails (SiteID, SchedularInfoID, CategoryID, CategoryValue) values"
										+"("+siteArr[site]+", "+SchedularInfoID+",8,date_format(CONVERT_TZ(\""+sqlEscape(starttime)+"\",\""+mysqlTimezone+"\",@@global.time_zone),'%Y-%m-%d %H:%i')) , "
										+"("+siteArr[site]+", "+SchedularInfoID+",9,2) , "
										+"("+siteArr[site]+", "+SchedularInfoID+",11,"+hour+") , "
										+"("+siteArr[site]+", "+SchedularInfoID+",17,1)";

								sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);
							}}
						else if(sheduleRepeat.equalsIgnoreCase("weekly")) {
							// Weekly repeat, matched in any letter case like the other two.
							if(checkingJobstatusInSchedularMaster(SchedularInfoID,Integer.parseInt(siteArr[site]),RuleName+"_"+"Scan_schedule",RuleName+"_"+"Scan_schedule",conn)){

								// weekdays may hold several values; each becomes its own category
								// 13 row below. A missing weekdays parameter makes the loop throw
								// after the other weekly categories have been written.
								String[] weekNumber = request.getParameterValues("weekdays");
								if(SchedularInfoID==0){

									pst = conn.prepareStatement("Select SchedularInfoID from schedularmaster where SiteID=? and SchedularName=?");
									pst.setInt(1, Integer.parseInt(siteArr[site]));
									pst.setString(2, RuleName+"_"+"Scan_schedule");
									rs = pst.executeQuery();

									while (rs.next()) {
										SchedularInfoID = rs.getInt(1);

									}
									rs.close();
									pst.close();
								}

								int schedularIdValue = getSchedularIdValue(91,ProfileID,Integer.parseInt(siteArr[site]),conn);
								updatingJobsMasterTable(RuleName+"-Scan",starttime,mysqlTimezone,SchedularInfoID,Integer.parseInt(siteArr[site]),schedularIdValue,conn);

								queryString = "update jobsmaster set JobName ='"+sqlEscape(RuleName)+"-Scan"+"',LastSubmittedTime = date_format(CONVERT_TZ(\""+sqlEscape(starttime)+"\",\""+mysqlTimezone+"\",@@global.time_zone),'%Y-%m-%d %H:%i')," +
										"SchedularInfoID ="+SchedularInfoID+"  where SiteID="+Integer.parseInt(siteArr[site])+" and SchedularID ="+schedularIdValue+"";
								sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);

								pst=conn.prepareStatement("insert into schedulardetails (SiteID, SchedularInfoID, CategoryID, CategoryValue) values(?,?,?,date_format(CONVERT_TZ(?,?,@@global.time_zone),'%Y-%m-%d %H:%i'))");
								pst.setInt(1,Integer.parseInt(siteArr[site]));
								pst.setInt(2,SchedularInfoID);
								pst.setInt(3,8);
								pst.setString(4,starttime);
								pst.setString(5, mysqlTimezone);
								int update_status0=pst.executeUpdate();
								pst.close();

								pst=conn.prepareStatement("insert into schedulardetails (SiteID, SchedularInfoID, CategoryID, CategoryValue) values(?,?,?,?)");
								pst.setInt(1,Integer.parseInt(siteArr[site]));
								pst.setInt(2,SchedularInfoID);
								pst.setInt(3,9);
								pst.setString(4,"3");
								update_status0=pst.executeUpdate();

								pst.setInt(1,Integer.parseInt(siteArr[site]));
								pst.setInt(2,SchedularInfoID);
								// Weekly schedules put the hour in category 12 instead of 11.
								pst.setInt(3,12);
								pst.setInt(4,hour);
								update_status0=pst.executeUpdate();

								pst.setInt(1,Integer.parseInt(siteArr[site]));
								pst.setInt(2,SchedularInfoID);
								pst.setInt(3,17);
								pst.setString(4, "1");
								update_status0=pst.executeUpdate();
								pst.close();

								queryString = "insert into schedulardetails (SiteID, SchedularInfoID, CategoryID, CategoryValue) values"
										+"("+siteArr[site]+", "+SchedularInfoID+",8,date_format(CONVERT_TZ(\""+sqlEscape(starttime)+"\",\""+mysqlTimezone+"\",@@global.time_zone),'%Y-%m-%d %H:%i')) , "
										+"("+siteArr[site]+", "+SchedularInfoID+",9,3) , "
										+"("+siteArr[site]+", "+SchedularInfoID+",12,"+hour+") , "
										+"("+siteArr[site]+", "+SchedularInfoID+",17,1) ";

								sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);

								// The copy is built as one multi-row insert: the first tuple
								// follows "values " directly and each later one is preceded by a
								// comma. For weekdays 2 and 4 on site 3 with schedule 7 it reads
								// values (3, 7,13,'2'), (3, 7,13,'4').
								queryString = "insert into schedulardetails (SiteID, SchedularInfoID, CategoryID, CategoryValue) values ";
								// Each weekday is inserted locally one row at a time while the
								// copy collects all of them.
								pst=conn.prepareStatement("insert into schedulardetails (SiteID, SchedularInfoID, CategoryID, CategoryValue) values(?,?,13,?)");

								int i;
								for(i=0;i<weekNumber.length;i++)
								{
									if(i==0)
										queryString += "("+siteArr[site]+", "+SchedularInfoID+",13,'"+sqlEscape(weekNumber[i])+"')";
									else
										queryString += ", ("+siteArr[site]+", "+SchedularInfoID+",13,'"+sqlEscape(weekNumber[i])+"')";

									pst.setInt(1,Integer.parseInt(siteArr[site]));
									pst.setInt(2,SchedularInfoID);
									pst.setString(3,weekNumber[i]);
									pst.executeUpdate();
								}
								pst.close();

								// With no weekday the copy would end at "values " with no rows, so
								// it is passed on only when the loop ran at least once.
								if(i>0)
									sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);
							}}
						else if(sheduleRepeat.equalsIgnoreCase("monthly")) {
							if(checkingJobstatusInSchedularMaster(SchedularInfoID,Integer.parseInt(siteArr[site]),RuleName+"_"+"Scan_schedule",RuleName+"_"+"Scan_schedule",conn)){
								// Monthly schedules add category 14 for the hour, 15 for monthdate
								// and one category 16 row per selected month.
								String[] monthNumber = request.getParameterValues("month");
								// monthdate is stored as sent in category 15; in the copy,
								// sqlEscape turns a null value into the text null.
								String monthdate = request.getParameter("monthdate");

								if(SchedularInfoID==0){

									pst = conn.prepareStatement("Select SchedularInfoID from schedularmaster where SiteID=? and SchedularName=?");
									pst.setInt(1, Integer.parseInt(siteArr[site]));
									pst.setString(2, RuleName+"_"+"Scan_schedule");
									rs = pst.executeQuery();

									while (rs.next()) {
										SchedularInfoID = rs.getInt(1);

									}
									rs.close();
									pst.close();

								}

								int schedularIdValue = getSchedularIdValue(91,ProfileID,Integer.parseInt(siteArr[site]),conn);
								updatingJobsMasterTable(RuleName+"-Scan",starttime,mysqlTimezone,SchedularInfoID,Integer.parseInt(siteArr[site]),schedularIdValue,conn);

								queryString = "update jobsmaster set JobName ='"+sqlEscape(RuleName)+"-Scan"+"',LastSubmittedTime = date_format(CONVERT_TZ(\""+sqlEscape(starttime)+"\",\""+mysqlTimezone+"\",@@global.time_zone),'%Y-%m-%d %H:%i')," +
										"SchedularInfoID ="+SchedularInfoID+"  where SiteID="+Integer.parseInt(siteArr[site])+" and SchedularID ="+schedularIdValue+"";
								sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);


								pst=conn.prepareStatement("insert into schedulardetails (SiteID, SchedularInfoID, CategoryID, CategoryValue) values(?,?,?,date_format(CONVERT_TZ(?,?,@@global.time_zone),'%Y-%m-%d %H:%i'))");
								pst.setInt(1,Integer.parseInt(siteArr[site]));
								pst.setInt(2,SchedularInfoID);
								pst.setInt(3,8);
								pst.setString(4,starttime);
								pst.setString(5, mysqlTimezone);
								int update_status0=pst.executeUpdate();
								pst.close();

								pst=conn.prepareStatement("insert into schedulardetails (SiteID, SchedularInfoID, CategoryID, CategoryValue) values(?,?,?,?)");
								pst.setInt(1,Integer.parseInt(siteArr[site]));
								pst.setInt(2,SchedularInfoID);
								pst.setInt(3,9);
								pst.setString(4,"4");
								update_status0=pst.executeUpdate();

								pst.setInt(1,Integer.parseInt(siteArr[site]));
								pst.setInt(2,SchedularInfoID);
								pst.setInt(3,14);
								pst.setInt(4,hour);
								update_status0=pst.executeUpdate();

								pst.setInt(1,Integer.parseInt(siteArr[site]));
								pst.setInt(2,SchedularInfoID);
								pst.setInt(3,15);
								pst.setString(4,monthdate);
								update_status0=pst.executeUpdate();

								pst.setInt(1,Integer.parseInt(siteArr[site]));
								pst.setInt(2,SchedularInfoID);
								pst.setInt(3,17);
								pst.setString(4, "1");
								update_status0=pst.executeUpdate();

								pst.close();

								queryString = "insert into schedulardetails (SiteID, SchedularInfoID, CategoryID, CategoryValue) values"
										+"("+siteArr[site]+", "+SchedularInfoID+",8,date_format(CONVERT_TZ(\""+sqlEscape(starttime)+"\",\""+mysqlTimezone+"\",@@global.time_zone),'%Y-%m-%d %H:%i')) , "
										+"("+siteArr[site]+", "+SchedularInfoID+",9,4) , "
										+"("+siteArr[site]+", "+SchedularInfoID+",14,"+hour+") , "
										+"("+siteArr[site]+", "+SchedularInfoID+",15,'"+sqlEscape(monthdate)+"') , "
										+"("+siteArr[site]+", "+SchedularInfoID+",17,1)";

								sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);

								// Month rows use category 16 and are gathered into one copy the
								// same way as weekday rows.
								queryString = "insert into schedulardetails (SiteID, SchedularInfoID, CategoryID, CategoryValue) values ";
								pst=conn.prepareStatement("insert into schedulardetails (SiteID, SchedularInfoID, CategoryID, CategoryValue) values(?,?,16,?)");

								int i;
								for(i=0;i<monthNumber.length;i++)
								{
									if(i==0)
										queryString += "("+siteArr[site]+", "+SchedularInfoID+",16,'"+sqlEscape(monthNumber[i])+"')";
									else
										queryString += ", ("+siteArr[site]+", "+SchedularInfoID+",16,'"+sqlEscape(monthNumber[i])+"')";

									pst.setInt(1,Integer.parseInt(siteArr[site]));
									pst.setInt(2,SchedularInfoID);
									pst.setString(3,monthNumber[i]);
									pst.executeUpdate();
								}
								pst.close();

								// Same empty-loop guard as for the weekday rows.
								if(i>0)
									sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);
							}}
					}

					// Deploy details repeat the scan steps with SchedularInfoID1, starttime1,
					// hour1 and the 1-suffixed request fields. sheduleRepeat1 is dereferenced
					// without a null check, so an enabled deploy needs a repeat value.
					if(enable1.equalsIgnoreCase("1"))
					{
						if(sheduleRepeat1.equalsIgnoreCase("daily")) 
						{
							// The helper is given SchedularInfoID1 and the deploy schedule name,
							// so a missing row is created as RuleName_Deploy_schedule.
							if(checkingJobstatusInSchedularMaster(SchedularInfoID1,Integer.parseInt(siteArr[site]),RuleName+"_"+"Deploy_schedule",RuleName+"_"+"Deploy_schedule",conn)){
								if(SchedularInfoID1==0){
									pst = conn.prepareStatement("Select SchedularInfoID from schedularmaster where SiteID=? and SchedularName=?");
									pst.setInt(1, Integer.parseInt(siteArr[site]));
									pst.setString(2, RuleName+"_"+"Deploy_schedule");
									rs = pst.executeQuery();

									while (rs.next()) {
										SchedularInfoID1 = rs.getInt(1);

									}
									rs.close();
									pst.close();
								}

								// Deploy jobs are found through parameter 89 instead of 91.
								int schedularIdValue = getSchedularIdValue(89,ProfileID,Integer.parseInt(siteArr[site]),conn);
								updatingJobsMasterTable(RuleName+"-Deploy",starttime1,mysqlTimezone,SchedularInfoID1,Integer.parseInt(siteArr[site]),schedularIdValue,conn);


								queryString = "update jobsmaster set JobName ='"+sqlEscape(RuleName)+"-Deploy"+"',LastSubmittedTime = date_format(CONVERT_TZ(\""+sqlEscape(starttime1)+"\",\""+mysqlTimezone+"\",@@global.time_zone),'%Y-%m-%d %H:%i')," +
										"SchedularInfoID ="+SchedularInfoID1+"  where SiteID="+Integer.parseInt(siteArr[site])+" and SchedularID ="+schedularIdValue+"";
								sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);
								
								pst=conn.prepareStatement("insert into schedulardetails (SiteID, SchedularInfoID, CategoryID, CategoryValue) values(?,?,?,date_format(CONVERT_TZ(?,?,@@global.time_zone),'%Y-%m-%d %H:%i'))");
								pst.setInt(1,Integer.parseInt(siteArr[site]));
								pst.setInt(2,SchedularInfoID1);
								pst.setInt(3,8);
								pst.setString(4,starttime1);
								pst.setString(5, mysqlTimezone);
								int update_status0=pst.executeUpdate();
								pst.close();

								pst=conn.prepareStatement("insert into schedulardetails (SiteID, SchedularInfoID, CategoryID, CategoryValue) values(?,?,?,?)");
								pst.setInt(1,Integer.parseInt(siteArr[site]));
								pst.setInt(2,SchedularInfoID1);
								pst.setInt(3,9);
								pst.setString(4,"2");
								update_status0=pst.executeUpdate();

								pst.setInt(1,Integer.parseInt(siteArr[site]));
								pst.setInt(2,SchedularInfoID1);
								pst.setInt(3,11);
								pst.setInt(4,hour1);
								update_status0=pst.executeUpdate();
								
								pst.setInt(1,Integer.parseInt(siteArr[site]));
								pst.setInt(2,SchedularInfoID1);
								pst.setInt(3,17);
								pst.setString(4, "1");
								update_status0=pst.executeUpdate();

								pst.close();

								queryString = "insert into schedulardetails (SiteID, SchedularInfoID, CategoryID, CategoryValue) values"
										+"("+siteArr[site]+", "+SchedularInfoID1+",8,date_format(CONVERT_TZ(\""+sqlEscape(starttime1)+"\",\""+mysqlTimezone+"\",@@global.time_zone),'%Y-%m-%d %H:%i')), "
										+" ("+siteArr[site]+", "+SchedularInfoID1+",9,2) ,  "
										+"("+siteArr[site]+", "+SchedularInfoID1+",11,"+hour1+"),  "
										+"("+siteArr[site]+", "+SchedularInfoID1+",17,1)";

								sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);
							}}
						else if(sheduleRepeat1.equalsIgnoreCase("weekly")) 
						{
							if(checkingJobstatusInSchedularMaster(SchedularInfoID1,Integer.parseInt(siteArr[site]),RuleName+"_"+"Deploy_schedule",RuleName+"_"+"Deploy_schedule",conn)){
								// The deploy weekday list comes from weekdays1 and must be
								// present, like weekdays for the scan.
								String[] weekNumber = request.getParameterValues("weekdays1");
								if(SchedularInfoID1==0){
									pst = conn.prepareStatement("Select SchedularInfoID from schedularmaster where SiteID=? and SchedularName=?");
									pst.setInt(1, Integer.parseInt(siteArr[site]));
									pst.setString(2, RuleName+"_"+"Deploy_schedule");
									rs = pst.executeQuery();

									while (rs.next()) {
										SchedularInfoID1 = rs.getInt(1);

									}
									rs.close();
									pst.close();
								}

								int schedularIdValue = getSchedularIdValue(89,ProfileID,Integer.parseInt(siteArr[site]),conn);
								updatingJobsMasterTable(RuleName+"-Deploy",starttime1,mysqlTimezone,SchedularInfoID1,Integer.parseInt(siteArr[site]),schedularIdValue,conn);


								queryString = "update jobsmaster set JobName ='"+sqlEscape(RuleName)+"-Deploy"+"',LastSubmittedTime = date_format(CONVERT_TZ(\""+sqlEscape(starttime1)+"\",\""+mysqlTimezone+"\",@@global.time_zone),'%Y-%m-%d %H:%i')," +
										"SchedularInfoID ="+SchedularInfoID1+"  where SiteID="+Integer.parseInt(siteArr[site])+" and SchedularID ="+schedularIdValue+"";
								sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);
								
								pst=conn.prepareStatement("insert into schedulardetails (SiteID, SchedularInfoID, CategoryID, CategoryValue) values(?,?,?,date_format(CONVERT_TZ(?,?,@@global.time_zone),'%Y-%m-%d %H:%i'))");
								pst.setInt(1,Integer.parseInt(siteArr[site]));
								pst.setInt(2,SchedularInfoID1);
								pst.setInt(3,8);
								pst.setString(4,starttime1);
								pst.setString(5, mysqlTimezone);
								int update_status0=pst.executeUpdate();
								pst.close();

								pst=conn.prepareStatement("insert into schedulardetails (SiteID, SchedularInfoID, CategoryID, CategoryValue) values(?,?,?,?)");
								pst.setInt(1,Integer.parseInt(siteArr[site]));
								pst.setInt(2,SchedularInfoID1);
								pst.setInt(3,9);
								pst.setString(4,"3");
								update_status0=pst.executeUpdate();

								pst.setInt(1,Integer.parseInt(siteArr[site]));
								pst.setInt(2,SchedularInfoID1);
								pst.setInt(3,12);
								pst.setInt(4,hour1);
								update_status0=pst.executeUpdate();
								
								pst.setInt(1,Integer.parseInt(siteArr[site]));
								pst.setInt(2,SchedularInfoID1);
								pst.setInt(3,17);
								pst.setString(4, "1");
								update_status0=pst.executeUpdate();

								pst.close();

								queryString = "insert into schedulardetails (SiteID, SchedularInfoID, CategoryID, CategoryValue) values"
										+"("+siteArr[site]+", "+SchedularInfoID1+",8,date_format(CONVERT_TZ(\""+sqlEscape(starttime1)+"\",\""+mysqlTimezone+"\",@@global.time_zone),'%Y-%m-%d %H:%i')) , "
										+"("+siteArr[site]+", "+SchedularInfoID1+",9,3), "
										+"("+siteArr[site]+", "+SchedularInfoID1+",12,"+hour1+"), "
										+"("+siteArr[site]+", "+SchedularInfoID1+",17,1)";


								sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);

								queryString = "insert into schedulardetails (SiteID, SchedularInfoID, CategoryID, CategoryValue) values ";
								pst=conn.prepareStatement("insert into schedulardetails (SiteID, SchedularInfoID, CategoryID, CategoryValue) values(?,?,13,?)");

								int i;
								for(i=0;i<weekNumber.length;i++)
								{
									if(i==0)
										queryString += "("+siteArr[site]+", "+SchedularInfoID1+",13,'"+sqlEscape(weekNumber[i])+"') ";
									else
										queryString += ", ("+siteArr[site]+", "+SchedularInfoID1+",13,'"+sqlEscape(weekNumber[i])+"') ";

									pst.setInt(1,Integer.parseInt(siteArr[site]));
									pst.setInt(2,SchedularInfoID1);
									pst.setString(3,weekNumber[i]);
									pst.executeUpdate();

								}
								pst.close();
								if(i>0)
									sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);
							}}
						else if(sheduleRepeat1.equalsIgnoreCase("monthly")) 
						{

							if(checkingJobstatusInSchedularMaster(SchedularInfoID1,Integer.parseInt(siteArr[site]),RuleName+"_"+"Deploy_schedule",RuleName+"_"+"Deploy_schedule",conn)){
								// The deploy months and month day come from month1 and monthdate1.
								String[] monthNumber = request.getParameterValues("month1");
								String monthdate = request.getParameter("monthdate1");

								if(SchedularInfoID1==0){
									pst = conn.prepareStatement("Select SchedularInfoID from schedularmaster where SiteID=? and SchedularName=?");
									pst.setInt(1, Integer.parseInt(siteArr[site]));
									pst.setString(2, RuleName+"_"+"Deploy_schedule");
									rs = pst.executeQuery();

									while (rs.next()) {
										SchedularInfoID1 = rs.getInt(1);

									}
									rs.close();
									pst.close();
								}

								int schedularIdValue = getSchedularIdValue(89,ProfileID,Integer.parseInt(siteArr[site]),conn);
								updatingJobsMasterTable(RuleName+"-Deploy",starttime1,mysqlTimezone,SchedularInfoID1,Integer.parseInt(siteArr[site]),schedularIdValue,conn);


								queryString = "update jobsmaster set JobName ='"+sqlEscape(RuleName)+"-Deploy"+"',LastSubmittedTime = date_format(CONVERT_TZ(\""+sqlEscape(starttime1)+"\",\""+mysqlTimezone+"\",@@global.time_zone),'%Y-%m-%d %H:%i')," +
										"SchedularInfoID ="+SchedularInfoID1+"  where SiteID="+Integer.parseInt(siteArr[site])+" and SchedularID ="+schedularIdValue+"";
								sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);
								
								
								pst=conn.prepareStatement("insert into schedulardetails (SiteID, SchedularInfoID, CategoryID, CategoryValue) values(?,?,?,date_format(CONVERT_TZ(?,?,@@global.time_zone),'%Y-%m-%d %H:%i'))");
								pst.setInt(1,Integer.parseInt(siteArr[site]));
								pst.setInt(2,SchedularInfoID1);
								pst.setInt(3,8);
								pst.setString(4,starttime1);
								pst.setString(5, mysqlTimezone);
								int update_status0=pst.executeUpdate();
								pst.close();

								pst=conn.prepareStatement("insert into schedulardetails (SiteID, SchedularInfoID, CategoryID, CategoryValue) values(?,?,?,?)");
								pst.setInt(1,Integer.parseInt(siteArr[site]));
								pst.setInt(2,SchedularInfoID1);
								pst.setInt(3,9);
								pst.setString(4,"4");
								update_status0=pst.executeUpdate();

								pst.setInt(1,Integer.parseInt(siteArr[site]));
								pst.setInt(2,SchedularInfoID1);
								pst.setInt(3,14);
								pst.setInt(4,hour1);
								update_status0=pst.executeUpdate();

								pst.setInt(1,Integer.parseInt(siteArr[site]));
								pst.setInt(2,SchedularInfoID1);
								pst.setInt(3,15);
								pst.setString(4,monthdate);
								update_status0=pst.executeUpdate();
								
								pst.setInt(1,Integer.parseInt(siteArr[site]));
								pst.setInt(2,SchedularInfoID1);
								pst.setInt(3,17);
								pst.setString(4, "1");
								update_status0=pst.executeUpdate();

								pst.close();

								queryString = "insert into schedulardetails (SiteID, SchedularInfoID, CategoryID, CategoryValue) values"
										+"("+siteArr[site]+", "+SchedularInfoID1+",8,date_format(CONVERT_TZ(\""+sqlEscape(starttime1)+"\",\""+mysqlTimezone+"\",@@global.time_zone),'%Y-%m-%d %H:%i')) , "
										+"("+siteArr[site]+", "+SchedularInfoID1+",9,4), "
										+"("+siteArr[site]+", "+SchedularInfoID1+",14,"+hour1+") , "
										+"("+siteArr[site]+", "+SchedularInfoID1+",15,'"+sqlEscape(monthdate)+"') , "
										+"("+siteArr[site]+", "+SchedularInfoID1+",17,1) ";

								sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);

								int i;
								queryString = "insert into schedulardetails (SiteID, SchedularInfoID, CategoryID, CategoryValue) values ";
								pst=conn.prepareStatement("insert into schedulardetails (SiteID, SchedularInfoID, CategoryID, CategoryValue) values(?,?,16,?)");

								for(i=0;i<monthNumber.length;i++)
								{
									if(i==0)
										queryString += "("+siteArr[site]+", "+SchedularInfoID1+",16,'"+sqlEscape(monthNumber[i])+"') ";
									else
										queryString += ", ("+siteArr[site]+", "+SchedularInfoID1+",16,'"+sqlEscape(monthNumber[i])+"') ";

									pst.setInt(1,Integer.parseInt(siteArr[site]));
									pst.setInt(2,SchedularInfoID1);
									pst.setString(3,monthNumber[i]);
									pst.executeUpdate();
								}
								pst.close();

								if(i>0)
									sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);
							}}


					}
				}

				// Sent after every site has been handled; an exception before this point skips the
				// redirect and goes to the catch instead.
				response.sendRedirect(request.getContextPath()+"/getEnablingSyroTraWizardPage.do?type=WinPatch");
			}
			else {
				// patchTypeMode picks the deploy job type: 0 gives 10025 and any other integer
				// gives 10065. It is also stored in profile column 423. A missing or non-numeric
				// value throws before any connection is opened.
				int patchTypeMode = Integer.parseInt(request.getParameter("patchTypeMode"))  ;

				int deployJobTypeId = 0 ;
				if (patchTypeMode == 0)
					deployJobTypeId = 10025 ;
				else
					deployJobTypeId = 10065 ;

				// The third-party branch repeats the Windows setup but has no reboot settings, no
				// critical systems and no scan mode; session, tenant and username handling is the
				// same.
				HttpSession session= request.getSession();
				String telantName=(String)session.getAttribute("TELANTNAME");
				myConn = new connection();
				conn= myConn.getConnection(telantName);
				String username = (String) session.getAttribute("login");	
				String mysqlTimezone = (String)session.getAttribute("MYSQL_USER_TIMEZONE");
				String userTimezone = (String)session.getAttribute("USER_TIMEZONE");

				if(username == null)
					username = "admin";

				// As in the Windows branch, a null PatchEdit creates profiles and any value edits
				// the position-matched ones.
				String edit = request.getParameter("PatchEdit");

				// getRemoteAddr returns the address of the client or of the last proxy that sent
				// the request.
				String IPAddress = request.getRemoteAddr();
				String RuleName = request.getParameter("discoveryName");

				String inclusionlist = "";
				String[] arrinclusionlist = request.getParameterValues("inclusionSystems");

				String exclusionlist = "";
				String[] arrexclusionlist = request.getParameterValues("exclusionSystems");

				//Scanning Properties
				String scanretrycount = request.getParameter("scanretrycount");
				String scanretryinterval = request.getParameter("scanretryinterval");

				//Scan Job
				String enable = request.getParameter("enable");
				String sheduleRepeat = request.getParameter("sheduleRepeat");
				String restartretrycount = request.getParameter("restartretrycount");
				String restartretryinterval = request.getParameter("restartretryinterval");

				//Deploy Job 
				String enable1 = request.getParameter("enable1");
				String sheduleRepeat1 = request.getParameter("sheduleRepeat1");
				String starttime = request.getParameter("starttime");

				//Adding Time to rule name 
				int status=0;
				// Same 12-hour stamp as in the Windows branch, used only in one-time job names.
				String time = "";
				Date d = new Date();
				SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss");
				time = sdf.format(d);
				String starttime1 = request.getParameter("starttime1");

				//Selected Sites
				String selectedSite = request.getParameter("SelectedSite");

				Sapphire sapphireObj= new Sapphire();
				String queryString = "";
				int auditRowCount = 0;

				//inclusionlist
				for(int i =0;i<arrinclusionlist.length;i++){
					// Same join as the Windows branch: a missing inclusionSystems array throws,
					// and each selected site needs at least one inclusion value.
					if(inclusionlist.equalsIgnoreCase("")){
						inclusionlist=arrinclusionlist[i];
					}else{
						inclusionlist=inclusionlist+","+arrinclusionlist[i];
					}
				}

				// Priority and the padded start times follow the same rules as in the Windows
				// branch; recurring jobs are again forced to 5000.
				int priority= 5000;
				int priority1 = 5000;

				int hour= 0;
				int mins= 0;
				int hour1= 0;
				int mins1= 0;

				if(enable.equalsIgnoreCase("1") && sheduleRepeat!=null && !sheduleRepeat.equalsIgnoreCase("once"))
				{   
					hour = Integer.parseInt(request.getParameter("sheduleTime"));
					mins = Integer.parseInt(request.getParameter("sheduleFomat"));

					if(hour<10)
						starttime = starttime+" "+"0"+hour;
					else
						starttime = starttime+" "+hour;

					if(mins<10)
						starttime = starttime+":"+"0"+mins;
					else
						starttime = starttime+":"+mins;

					hour = TimezoneUtils.getSystemHourInSeconds(hour, mins,userTimezone);	//converting the user scheduletime to system scheduletime
				}

				if(enable1.equalsIgnoreCase("1") && sheduleRepeat1!=null && !sheduleRepeat1.equalsIgnoreCase("once"))
				{   
					hour1 = Integer.parseInt(request.getParameter("sheduleTime1"));
					mins1 = Integer.parseInt(request.getParameter("sheduleFomat1"));

					if(hour1<10)
						starttime1 = starttime1+" "+"0"+hour1;
					else
						starttime1 = starttime1+" "+hour1;

					if(mins1<10)
						starttime1 = starttime1+":"+"0"+mins1;
					else
						starttime1 = starttime1+":"+mins1;

					hour1 = TimezoneUtils.getSystemHourInSeconds(hour1, mins1,userTimezone);	//converting the user scheduletime to system scheduletime
				}

				if(request.getParameter("priority")!=null) {
					priority = Integer.parseInt(request.getParameter("priority"));  
				}

				if(request.getParameter("priority1")!=null) {
					priority1 = Integer.parseInt(request.getParameter("priority1"));
				}

				if(sheduleRepeat!=null && !sheduleRepeat.equalsIgnoreCase("once"))
					priority = 5000;

				if(sheduleRepeat1!=null && !sheduleRepeat1.equalsIgnoreCase("once"))
					priority1 = 5000;

				// Sites are resolved after the start times here, but from the same SelectedSite
				// parameter and in the same way.
				if(selectedSite.equalsIgnoreCase("All")){
					selectedSite = new Sapphire().getAllSitesList((String)session.getAttribute("LOGGEDUSERID"),false,telantName);
				}

				String[] siteArr = selectedSite.split(",");
				String[] criteriaArr = inclusionlist.split(",");
				HashMap<Integer,ArrayList<String>> inclusionValues = new HashMap<Integer,ArrayList<String>>();

				// Inclusion entries are grouped per site exactly as in the Windows branch, using
				// the same site$system form.
				for(int nLoop=0;nLoop<criteriaArr.length;nLoop++){
					String strIn = criteriaArr[nLoop];

					Integer nSiteID = Integer.parseInt(strIn.split("\\$")[0]);

					if(inclusionValues.containsKey(nSiteID)){
						ArrayList<String> systems = inclusionValues.get(nSiteID);
						systems.add(strIn.split("\\$")[1]);
						inclusionValues.put(nSiteID, systems);
					}else{
						ArrayList<String> systems = new ArrayList<String>();
						systems.add(strIn.split("\\$")[1]);
						inclusionValues.put(nSiteID, systems);
					}
				}


				//exclusionlist
				if(arrexclusionlist!=null){
					for(int i =0;i<arrexclusionlist.length;i++){
						if(exclusionlist.equalsIgnoreCase("")){
							exclusionlist=arrexclusionlist[i];
						}else{
							exclusionlist=exclusionlist+","+arrexclusionlist[i];
						}
					}
				}
				
				String[] excriteriaArr = exclusionlist.split(",");
				HashMap<Integer,ArrayList<String>> exclusionValues = new HashMap<Integer,ArrayList<String>>();
				if(!exclusionlist.equals("")){
					for(int nLoop=0;nLoop<excriteriaArr.length;nLoop++){
						String strIn = excriteriaArr[nLoop];

						Integer nSiteID = Integer.parseInt(strIn.split("\\$")[0]);

						if(exclusionValues.containsKey(nSiteID)){
							ArrayList<String> systems = exclusionValues.get(nSiteID);
							systems.add(strIn.split("\\$")[1]);
							exclusionValues.put(nSiteID, systems);
						}else{
							ArrayList<String> systems = new ArrayList<String>();
							systems.add(strIn.split("\\$")[1]);
							exclusionValues.put(nSiteID, systems);
						}
					}}
				
				// Missing exclusions default to an empty string per site, as in the Windows
				// branch.
				for(int site=0 ;site<siteArr.length;site++){
					if(exclusionValues.get(Integer.parseInt(siteArr[site]))==null){
						ArrayList<String> systems = new ArrayList<String>();
						systems.add("");
						exclusionValues.put(Integer.parseInt(siteArr[site]),systems);
					}
				}
				
				// These ids are shared across sites in the same way as in the Windows branch.
				int SchedularInfoID = 0;
				int SchedularInfoID1 = 0;

				String[] profileArr = null;

				if(request.getParameter("PatchProfileID") != null)
				{
					profileArr = request.getParameter("PatchProfileID").split(",");
				}

				HashMap<Integer,ArrayList<String>> siteProfile = new HashMap<Integer,ArrayList<String>>();

				// Profile ids are paired with sites by position; the list needs at least one entry
				// per site.
				if(profileArr != null){
					for(int site =0 ;site<siteArr.length;site++){
						ArrayList<String> profile = new ArrayList<String>();
						profile.add(profileArr[site]);
						siteProfile.put(Integer.parseInt(siteArr[site]),profile);
					}}

				for(int site =0 ;site<siteArr.length;site++){

					// Create path for third-party profiles, in the same order of steps as the
					// Windows create path.
					if(edit==null){
						pst=conn.prepareStatement("insert into imsprofilemaster(SiteID, TableID, ProfileName) values(?, 15,?)",Statement.RETURN_GENERATED_KEYS);
						pst.setInt(1,Integer.parseInt(siteArr[site]));
						pst.setString(2,RuleName);
						status=pst.executeUpdate();
						int ProfileID1=0;
						rs = pst.getGeneratedKeys();

						if (rs.next())							
							ProfileID1 = rs.getInt(1);

						rs.close();
						pst.close();

						queryString = "insert into imsprofilemaster(SiteID, ProfileID, TableID, ProfileName) values("+siteArr[site]+", "+ProfileID1+", 15,'"+sqlEscape(RuleName)+"')";

						sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);

						// The copy carries column 423 with patchTypeMode and column 346 as "1",
						// alongside the inclusion, exclusion, retry and site-list columns.
						queryString = "insert into imsprofilevalues(SiteID, ProfileID,ColumnID,ProfileValues) values"
								+"("+siteArr[site]+", "+ProfileID1+",69,'"+sqlEscape(inclusionValues.get(Integer.parseInt(siteArr[site])).toString().replace("[", "").replace("]", ""))+"') , "
								+" ("+siteArr[site]+", "+ProfileID1+",70,'"+sqlEscape(exclusionValues.get(Integer.parseInt(siteArr[site])).toString().replace("[", "").replace("]", ""))+"'), "
								+" ("+siteArr[site]+", "+ProfileID1+",73,'"+sqlEscape(scanretrycount)+"'), "
								+" ("+siteArr[site]+", "+ProfileID1+",74,'"+sqlEscape(scanretryinterval)+"'), "
								+" ("+siteArr[site]+", "+ProfileID1+",76,'"+sqlEscape(restartretrycount)+"'), "
								+" ("+siteArr[site]+", "+ProfileID1+",77,'"+sqlEscape(restartretryinterval)+"'), "
								+" ("+siteArr[site]+", "+ProfileID1+",423,'"+patchTypeMode+"'), "
								+" ("+siteArr[site]+", "+ProfileID1+",189,'"+sqlEscape(selectedSite)+"'), "
								+" ("+siteArr[site]+", "+ProfileID1+",346,'1')";

						// Inserted one column at a time: 69, 346, 70, 73, 74, 76, 77, 189, 363 and
						// 423; the reboot, critical and scan-mode columns of the Windows branch
						// are absent.
						pst=conn.prepareStatement("insert into imsprofilevalues(SiteID, ProfileID,ColumnID,ProfileValues) values(?,?,?,?)");
						pst.setInt(1,Integer.parseInt(siteArr[site]));
						pst.setInt(2,ProfileID1);
						pst.setInt(3,69);
						pst.setString(4,inclusionValues.get(Integer.parseInt(siteArr[site])).toString().replace("[", "").replace("]", ""));
						status= pst.executeUpdate();

						pst.setInt(1,Integer.parseInt(siteArr[site]));
						pst.setInt(2,ProfileID1);
						pst.setInt(3,346);
						pst.setString(4,"1");
						status= pst.executeUpdate();

						pst.setInt(1,Integer.parseInt(siteArr[site]));
						pst.setInt(2,ProfileID1);
						pst.setInt(3,70);
						pst.setString(4,exclusionValues.get(Integer.parseInt(siteArr[site])).toString().replace("[", "").replace("]", ""));
						status= pst.executeUpdate();

						pst.setInt(1,Integer.parseInt(siteArr[site]));
						pst.setInt(2,ProfileID1);
						pst.setInt(3,73);
						pst.setString(4,scanretrycount);
						status= pst.executeUpdate();

						pst.setInt(1,Integer.parseInt(siteArr[site]));
						pst.setInt(2,ProfileID1);
						pst.setInt(3,74);
						pst.setString(4,scanretryinterval);
						status= pst.executeUpdate();

						pst.setInt(1,Integer.parseInt(siteArr[site]));
						pst.setInt(2,ProfileID1);
						pst.setInt(3,76);
						pst.setString(4,restartretrycount);
						status= pst.executeUpdate();

						pst.setInt(1,Integer.parseInt(siteArr[site]));
						pst.setInt(2,ProfileID1);
						pst.setInt(3,77);
						pst.setString(4,restartretryinterval);
						status= pst.executeUpdate();
						
						pst.setInt(1,Integer.parseInt(siteArr[site]));
						pst.setInt(2,ProfileID1);
						pst.setInt(3,189);
						pst.setString(4,selectedSite);
						status= pst.executeUpdate();

						// Column 363 is "1" for third-party profiles, where the Windows branch
						// writes "0"; column 423 records patchTypeMode as text.
						pst.setInt(1,Integer.parseInt(siteArr[site]));
						pst.setInt(2,ProfileID1);
						pst.setInt(3,363);
						pst.setString(4,"1");
						status= pst.executeUpdate();

						pst.setInt(1,Integer.parseInt(siteArr[site]));
						pst.setInt(2,ProfileID1);
						pst.setInt(3,423);
						pst.setString(4,Integer.toString(patchTypeMode));
						status= pst.executeUpdate();

						pst.close();

						sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);


						// Scan and deploy schedules, the column 80 and 81 rows and the scan job
						// are created as in the Windows create path.
						if(sheduleRepeat!=null && !sheduleRepeat.equalsIgnoreCase("once"))
						{
							//inserting into scheduler
							pst=conn.prepareStatement("insert into schedularmaster(SiteID, SchedularName, SchedularDescription, IsDeletionAllowed) values(?, ?, ?, 1)");
							pst.setInt(1,Integer.parseInt(siteArr[site]));
							pst.setString(2, RuleName+"_"+"Scan_schedule");
							pst.setString(3, RuleName+"_"+"Scan_schedule");
							status=pst.executeUpdate();
							pst.close();

							pst = conn.prepareStatement("Select SchedularInfoID from schedularmaster where SiteID=? and SchedularName=?");
							pst.setInt(1, Integer.parseInt(siteArr[site]));
							pst.setString(2, RuleName+"_"+"Scan_schedule");
							rs = pst.executeQuery();

							while (rs.next()) {
								SchedularInfoID = rs.getInt(1);
							}
							rs.close();
							pst.close();

							queryString = "insert into schedularmaster(SchedularInfoID, SiteID, SchedularName, SchedularDescription, IsDeletionAllowed) values("
									+SchedularInfoID+", "+siteArr[site]+", '"+ sqlEscape(RuleName)+"_"+"Scan_schedule"+"','"+sqlEscape(RuleName)+"_"+"Scan_schedule"+"',1)";

							sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);

						}

						if(sheduleRepeat1!=null && !sheduleRepeat1.equalsIgnoreCase("once"))
						{
							pst=conn.prepareStatement("insert into schedularmaster(SiteID, SchedularName, SchedularDescription, IsDeletionAllowed) values(?, ?, ?, 1)");
							pst.setInt(1,Integer.parseInt(siteArr[site]));
							pst.setString(2, RuleName+"_"+"Deploy_schedule");
							pst.setString(3, RuleName+"_"+"Deploy_schedule");
							status=pst.executeUpdate();
							pst.close();

							pst = conn.prepareStatement("Select SchedularInfoID from schedularmaster where SiteID=? and SchedularName=?");
							pst.setInt(1, Integer.parseInt(siteArr[site]));
							pst.setString(2, RuleName+"_"+"Deploy_schedule");
							rs = pst.executeQuery();

							while (rs.next()) {
								SchedularInfoID1 = rs.getInt(1);
							}
							rs.close();
							pst.close();


							queryString = "insert into schedularmaster(SchedularInfoID, SiteID, SchedularName, SchedularDescription, IsDeletionAllowed) values("
									+SchedularInfoID1+", "+siteArr[site]+", '"+ sqlEscape(RuleName)+"_"+"Deploy_schedule"+"','"+sqlEscape(RuleName)+"_"+"Deploy_schedule"+"',1)";

							sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);

						}

						pst=conn.prepareStatement("insert into imsprofilevalues(SiteID, ProfileID,ColumnID,ProfileValues) values(?,?,?,?)");
						pst.setInt(1,Integer.parseInt(siteArr[site]));
						pst.setInt(2,ProfileID1);
						pst.setInt(3,80);
						pst.setInt(4,SchedularInfoID);
						status= pst.executeUpdate();

						pst.setInt(1,Integer.parseInt(siteArr[site]));
						pst.setInt(2,ProfileID1);
						pst.setInt(3,81);
						pst.setInt(4,SchedularInfoID1);
						status=pst.executeUpdate();
						pst.close();

						queryString = "insert into imsprofilevalues(SiteID, ProfileID,ColumnID,ProfileValues) values"
								+"("+siteArr[site]+", "+ProfileID1+",80,'"+SchedularInfoID+"') ,"
								+"("+siteArr[site]+", "+ProfileID1+",81,'"+SchedularInfoID1+"')" ;

						sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);
						int SchedularID = 0;
						if(sheduleRepeat!=null && sheduleRepeat.equalsIgnoreCase("once") && enable.equalsIgnoreCase("1")){

							pst=conn.prepareStatement("insert into jobsmaster (SiteID, JobName, JobPriority, JobScheduledType,ScheduledTime,SchedularInfoID,JobConfigType) values(?, ?, ?, 0,"
									+" date_format(CONVERT_TZ(?,?,@@global.time_zone),'%Y-%m-%d %H:%i:%s'),?,2)",Statement.RETURN_GENERATED_KEYS);

							pst.setInt(1,Integer.parseInt(siteArr[site]));
							pst.setString(2, RuleName+"_"+time);
							pst.setInt(3, priority);
							pst.setString(4, request.getParameter("datetime"));
							pst.setString(5,mysqlTimezone);
							pst.setInt(6,SchedularInfoID);
							pst.executeUpdate();

							rs = pst.getGeneratedKeys();
							if (rs.next()) {
								SchedularID = rs.getInt(1);
							}
							rs.close();
							pst.close();

							queryString = "insert into jobsmaster (SchedularID, SiteID, JobName, JobPriority, JobScheduledType, ScheduledTime, SchedularInfoID, JobConfigType) values("
									+SchedularID+", "+siteArr[site]+", '"+sqlEscape(RuleName)+"_"+time+"',"+priority+",0, date_format(CONVERT_TZ(\""+sqlEscape(request.getParameter("datetime"))+"\",\""+mysqlTimezone+"\",@@global.time_zone),'%Y-%m-%d %H:%i:%s')," +
									""+SchedularInfoID+",2)";
							sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);

							// entry in audit table

							pst=conn.prepareStatement("insert into AutomationTask_AuditMaster(SiteID,SchedularID, JobName, JobOwner, SubmissionTime,TaskState,JobTypeID,IPAddress)values(?, ?, ?, ?, now(),0,10027,?)",Statement.RETURN_GENERATED_KEYS);

							// Third-party audit rows carry no userid column; username, address and
							// job type 10027 are written as in the Windows branch.
							pst.setInt(1,Integer.parseInt(siteArr[site]));
							pst.setInt(2,SchedularID);
							pst.setString(3,RuleName+"_"+time);
							pst.setString(4,username);
							pst.setString(5,IPAddress);
							auditRowCount=pst.executeUpdate();

							int AuditID = 0;
							rs = pst.getGeneratedKeys();
							if (rs.next()) {
								AuditID = rs.getInt(1);
							}
							rs.close();
							pst.close();

							String Audit_QueryString = "insert into AutomationTask_AuditMaster(AuditID,SiteID,SchedularID, JobName, JobOwner, SubmissionTime,TaskState,JobTypeID,IPAddress)values("
									+AuditID+","+siteArr[site]+","+SchedularID+",'"+sqlEscape(RuleName)+"_"+time+"',\""+username.replace("\\", "\\\\\\\\")+"\",now(),0,10027,'"+IPAddress+"')";
							sapphireObj.replicateConfigData(siteArr[site], Audit_QueryString, telantName);

						}
						else if(enable.equalsIgnoreCase("1") && !enable.equalsIgnoreCase("0"))
						{
							pst=conn.prepareStatement("insert into jobsmaster (SiteID, JobName, JobPriority, JobScheduledType,LastSubmittedTime,SchedularInfoID,JobConfigType) values(?, ?, ?, 1,"
									+" date_format(CONVERT_TZ(?,?,@@global.time_zone),'%Y-%m-%d %H:%i:%s'), ?, 2)",Statement.RETURN_GENERATED_KEYS);
							pst.setInt(1,Integer.parseInt(siteArr[site]));
							pst.setString(2, RuleName+"-"+"Scan");
							pst.setInt(3, priority);
							pst.setString(4, starttime);
							pst.setString(5,mysqlTimezone);
							pst.setInt(6,SchedularInfoID);
							pst.executeUpdate();

							rs = pst.getGeneratedKeys();
							if (rs.next()) {
								SchedularID = rs.getInt(1);
							}
							rs.close();
							pst.close();

							queryString = "insert into jobsmaster (SchedularID, SiteID, JobName, JobPriority, JobScheduledType, LastSubmittedTime,SchedularInfoID, JobConfigType) values("
									+SchedularID+", "+siteArr[site]+", '"+sqlEscape(RuleName)+"-Scan"+"', "+priority+" ,1, date_format(CONVERT_TZ(\""+sqlEscape(starttime)+"\",\""+mysqlTimezone+"\",@@global.time_zone),'%Y-%m-%d %H:%i:%s')," +
									""+SchedularInfoID+",2)";

							sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);


							// entry in audit table

							pst=conn.prepareStatement("insert into AutomationTask_AuditMaster(SiteID,SchedularID, JobName, JobOwner, SubmissionTime,TaskState,JobTypeID,IPAddress)values(?, ?, ?, ?,now(),0,10027, ?)",Statement.RETURN_GENERATED_KEYS);

							pst.setInt(1,Integer.parseInt(siteArr[site]));
							pst.setInt(2,SchedularID);
							pst.setString(3, RuleName+"-"+"Scan");
							pst.setString(4,username);
							pst.setString(5,IPAddress);
							auditRowCount=pst.executeUpdate();

							int AuditID = 0;
							rs = pst.getGeneratedKeys();
							if (rs.next()) {
								AuditID = rs.getInt(1);
							}
							rs.close();
							pst.close();

							String Audit_QueryString = "insert into AutomationTask_AuditMaster(AuditID,SiteID,SchedularID, JobName, JobOwner, SubmissionTime,TaskState,JobTypeID,IPAddress)values("
									+AuditID+","+siteArr[site]+","+SchedularID+",'"+sqlEscape(RuleName)+"-Scan',\""+username.replace("\\", "\\\\\\\\")+"\",now(),0,10027,'"+IPAddress+"')";
							sapphireObj.replicateConfigData(siteArr[site], Audit_QueryString, telantName);

						}

						if(SchedularID != 0){
							pst=conn.prepareStatement("insert into jobsmasterdetail (SiteID, SchedularID, JobTypeID, SystemID) values(?, ?, 10027,1)",Statement.RETURN_GENERATED_KEYS);
							pst.setInt(1,Integer.parseInt(siteArr[site]));
							pst.setInt(2,SchedularID);
							pst.executeUpdate();

							int taskID=0;
							rs = pst.getGeneratedKeys();

							if (rs.next()) {
								taskID = rs.getInt(1);

							}
							rs.close();
							pst.close();

							queryString = "insert into jobsmasterdetail (TaskID, SiteID, SchedularID, JobTypeID, SystemID) values("+taskID+", "+siteArr[site]+", "+SchedularID+", 10027,1)";
							sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);

							pst=conn.prepareStatement("insert into jobsmasterlookup(SiteID, SchedularID,JobParamID,JobParamValue) values(?, ?, ?, ?)");
							pst.setInt(1,Integer.parseInt(siteArr[site]));
							pst.setInt(2,SchedularID);
							pst.setInt(3,91);
							pst.setInt(4,ProfileID1);
							status= pst.executeUpdate();

							// Parameter 138 is "0" here, since this branch has no scan mode, and
							// 564 is 1 where the Windows branch writes 0.
							pst.setInt(1,Integer.parseInt(siteArr[site]));
							pst.setInt(2,SchedularID);
							pst.setInt(3,138);
							pst.setInt(4,0);
							status= pst.executeUpdate();
							
							pst.setInt(1,Integer.parseInt(siteArr[site]));
							pst.setInt(2,SchedularID);
							pst.setInt(3,564);
							pst.setInt(4,1);
							status= pst.executeUpdate();
							pst.close();

							queryString = "insert into jobsmasterlookup(SiteID, SchedularID,JobParamID,JobParamValue) values"
									+"("+siteArr[site]+", "+SchedularID+",91,'"+ProfileID1+"') , "
									+"("+siteArr[site]+", "+SchedularID+",138,'0'),"
									+"("+siteArr[site]+", "+SchedularID+",564,'1')";


							sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);

							new SignalClient().SendSignal(5001, 4);
						}
						// Reset for the same reason as in the Windows branch: the deploy block
						// must not reuse the scan job's id.
						SchedularID = 0;
						// One-time and recurring deploy jobs are created as in the Windows branch;
						// only the detail job type and parameter 566 differ.
						if(sheduleRepeat1!=null && sheduleRepeat1.equalsIgnoreCase("once") && enable1.equalsIgnoreCase("1")){

							pst=conn.prepareStatement("insert into jobsmaster (SiteID, JobName, JobPriority, JobScheduledType,ScheduledTime,SchedularInfoID,JobConfigType) values(?, ?, ?, 0,"
									+" date_format(CONVERT_TZ(?,?,@@global.time_zone),'%Y-%m-%d %H:%i:%s'),?,2)",Statement.RETURN_GENERATED_KEYS);

							pst.setInt(1,Integer.parseInt(siteArr[site]));
							pst.setString(2, RuleName+"_"+time);
							pst.setInt(3, priority1);
							pst.setString(4, request.getParameter("datetime1"));
							pst.setString(5,mysqlTimezone);
							pst.setInt(6,SchedularInfoID1);
							pst.executeUpdate();

							rs = pst.getGeneratedKeys();
							if (rs.next()) {
								SchedularID = rs.getInt(1);
							}
							rs.close();
							pst.close();

							queryString = "insert into jobsmaster (SchedularID, SiteID, JobName, JobPriority, JobScheduledType, ScheduledTime, SchedularInfoID, JobConfigType) values("
									+SchedularID+", "+siteArr[site]+", '"+sqlEscape(RuleName)+"_"+time+"', "+priority1+",0, date_format(CONVERT_TZ(\""+sqlEscape(request.getParameter("datetime1"))+"\",\""+mysqlTimezone+"\",@@global.time_zone),'%Y-%m-%d %H:%i:%s')," +
									""+SchedularInfoID1+",2)";
							sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);

						}
						else if(enable1.equalsIgnoreCase("1"))
						{
							pst=conn.prepareStatement("insert into jobsmaster (SiteID, JobName, JobPriority, JobScheduledType,LastSubmittedTime,SchedularInfoID,JobConfigType) values(?, ?, ?, 1,"
									+" date_format(CONVERT_TZ(?,?,@@global.time_zone),'%Y-%m-%d %H:%i:%s'), ?, 2)",Statement.RETURN_GENERATED_KEYS);
							pst.setInt(1,Integer.parseInt(siteArr[site]));
							pst.setString(2, RuleName+"-"+"Deploy");
							pst.setInt(3, priority1);
							pst.setString(4, starttime1);
							pst.setString(5,mysqlTimezone);
							pst.setInt(6,SchedularInfoID1);
							pst.executeUpdate();

							rs = pst.getGeneratedKeys();
							if (rs.next()) {
								SchedularID = rs.getInt(1);
							}
							rs.close();
							pst.close();

							queryString = "insert into jobsmaster (SchedularID, SiteID, JobName, JobPriority, JobScheduledType, LastSubmittedTime,SchedularInfoID, JobConfigType) values("
									+SchedularID+", "+siteArr[site]+", '"+sqlEscape(RuleName)+"-Deploy"+"', "+priority1+" ,1, date_format(CONVERT_TZ(\""+sqlEscape(starttime1)+"\",\""+mysqlTimezone+"\",@@global.time_zone),'%Y-%m-%d %H:%i:%s')," +
									""+SchedularInfoID1+",2)";

							sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);

						}
						if(SchedularID != 0){	
							// deployJobTypeId is an int concatenated into the statement text, so
							// it can only be 10025 or 10065; deploy parameter 566 below is "1" for
							// this branch.
							String sqlCommand = "insert into jobsmasterdetail (SiteID, SchedularID, JobTypeID, SystemID) values(?, ?, " + deployJobTypeId+ ",1)";
							pst=conn.prepareStatement(sqlCommand,Statement.RETURN_GENERATED_KEYS);
							pst.setInt(1,Integer.parseInt(siteArr[site]));
							pst.setInt(2,SchedularID);
							pst.executeUpdate();

							int taskID=0;
							rs = pst.getGeneratedKeys();

							if (rs.next()) {
								taskID = rs.getInt(1);
							}
							rs.close();
							pst.close();

							queryString = "insert into jobsmasterdetail (TaskID, SiteID, SchedularID, JobTypeID, SystemID) values("+taskID+", "+siteArr[site]+", "
											+SchedularID+", "+deployJobTypeId+",1)";
							sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);

							pst=conn.prepareStatement("insert into jobsmasterlookup(SiteID, SchedularID,JobParamID,JobParamValue) values(?, ?, ?, ?)");
							pst.setInt(1,Integer.parseInt(siteArr[site]));
							pst.setInt(2,SchedularID);
							pst.setInt(3,89);
							pst.setInt(4,ProfileID1);
							status= pst.executeUpdate();

							pst.setInt(1,Integer.parseInt(siteArr[site]));
							pst.setInt(2,SchedularID);
							pst.setInt(3,139);
							pst.setString(4,"0");
							status= pst.executeUpdate();
							
							pst.setInt(1,Integer.parseInt(siteArr[site]));
							pst.setInt(2,SchedularID);
							pst.setInt(3,140);
							pst.setString(4,"0");
							status= pst.executeUpdate();
							
							pst.setInt(1,Integer.parseInt(siteArr[site]));
							pst.setInt(2,SchedularID);
							pst.setInt(3,566);
							pst.setString(4,"1");
							status= pst.executeUpdate();
							pst.close();

							queryString = "insert into jobsmasterlookup(SiteID, SchedularID,JobParamID,JobParamValue) values"
									+"("+siteArr[site]+", "+SchedularID+",89,'"+ProfileID1+"') , "
									+"("+siteArr[site]+", "+SchedularID+",139,'0'), "
									+"("+siteArr[site]+", "+SchedularID+",140,'0'),"
									+"("+siteArr[site]+", "+SchedularID+",566,'1')";

							sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);
							new SignalClient().SendSignal(5001, 4);
						}

					}else{

						// Edit path for third-party profiles; the profile id is taken from
						// siteProfile as in the Windows branch.
						String ProfileID=request.getParameter("PatchProfileID");
						System.out.println("");

						ProfileID=""+Integer.parseInt(siteProfile.get(Integer.parseInt(siteArr[site])).toString().replace("[", "").replace("]", "")) ;
						pst=conn.prepareStatement("update imsprofilemaster set ProfileName=? where SiteID=? and find_in_set(ProfileID,?)");
						pst.setString(1,RuleName);
						pst.setInt(2, Integer.parseInt(siteArr[site]));
						pst.setString(3,ProfileID);
						status=pst.executeUpdate();
						pst.close();

						queryString = "update imsprofilemaster set ProfileName='"+sqlEscape(RuleName)+"' where SiteID="+siteArr[site]+" and ProfileID ="+ProfileID+"";
						sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);

						// Only columns 69 and 70 among the lists are updated; this branch has no
						// column 71 or 72.
						pst=conn.prepareStatement("update imsprofilevalues set ProfileValues =? where SiteID=? and ProfileID=? and ColumnID=?");
						pst.setString(1,inclusionValues.get(Integer.parseInt(siteArr[site])).toString().replace("[", "").replace("]", ""));
						pst.setInt(2,Integer.parseInt(siteArr[site]));
						pst.setString(3,ProfileID);
						pst.setInt(4,69);
						status= pst.executeUpdate();
						queryString = "update imsprofilevalues set ProfileValues ='"+sqlEscape(inclusionValues.get(Integer.parseInt(siteArr[site])).toString().replace("[", "").replace("]", ""))+"' where SiteID="+siteArr[site]+" and ProfileID="+ProfileID+" and ColumnID=69";
						sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);

						pst.setString(1,exclusionValues.get(Integer.parseInt(siteArr[site])).toString().replace("[", "").replace("]", ""));
						pst.setInt(2,Integer.parseInt(siteArr[site]));
						pst.setString(3,ProfileID);
						pst.setInt(4,70);
						status= pst.executeUpdate();
						queryString = "update imsprofilevalues set ProfileValues ='"+sqlEscape(exclusionValues.get(Integer.parseInt(siteArr[site])).toString().replace("[", "").replace("]", ""))+"' where SiteID="+siteArr[site]+" and ProfileID="+ProfileID+" and ColumnID=70";
						sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);

						//Scanning Properties
						pst.setString(1,scanretrycount);
						pst.setInt(2,Integer.parseInt(siteArr[site]));
						pst.setString(3,ProfileID);
						pst.setInt(4,73);
						status= pst.executeUpdate();
						queryString = "update imsprofilevalues set ProfileValues ='"+sqlEscape(scanretrycount)+"' where SiteID="+siteArr[site]+" and ProfileID="+ProfileID+" and ColumnID=73";
						sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);

						pst.setString(1,scanretryinterval);
						pst.setInt(2,Integer.parseInt(siteArr[site]));
						pst.setString(3,ProfileID);
						pst.setInt(4,74);
						status= pst.executeUpdate();
						queryString = "update imsprofilevalues set ProfileValues ='"+sqlEscape(scanretryinterval)+"' where SiteID="+siteArr[site]+" and ProfileID="+ProfileID+" and ColumnID=74";
						sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);

						// Column 423 is updated from the current patchTypeMode, so an edit can
						// switch a profile between the two deploy types; detail rows of deploy
						// jobs made earlier are left as they are.
						queryString = "update imsprofilevalues set ProfileValues='"
									+Integer.toString(patchTypeMode)+"' where SiteID="+siteArr[site]+" and ProfileID ="+ProfileID+" and ColumnID=423";
						sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);

						pst.close();
						pst=conn.prepareStatement("update imsprofilevalues set ProfileValues =? where SiteID=? and ProfileID=? and ColumnID=?");
						pst.setString(1, Integer.toString(patchTypeMode));
						pst.setInt(2,Integer.parseInt(siteArr[site]));
						pst.setString(3,ProfileID);
						pst.setInt(4,423);
						status= pst.executeUpdate();

						pst.setString(1,restartretrycount);
						pst.setInt(2,Integer.parseInt(siteArr[site]));
						pst.setString(3,ProfileID);
						pst.setInt(4,76);
						status= pst.executeUpdate();
						queryString = "update imsprofilevalues set ProfileValues ='"+sqlEscape(restartretrycount)+"' where SiteID="+siteArr[site]+" and ProfileID="+ProfileID+" and ColumnID=76";
						sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);

						pst.setString(1,restartretryinterval);
						pst.setInt(2,Integer.parseInt(siteArr[site]));
						pst.setString(3,ProfileID);
						pst.setInt(4,77);
						status= pst.executeUpdate();
						queryString = "update imsprofilevalues set ProfileValues ='"+sqlEscape(restartretryinterval)+"' where SiteID="+siteArr[site]+" and ProfileID="+ProfileID+" and ColumnID=77";
						sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);

						pst.close();
						pst=conn.prepareStatement("select ProfileValues from imsprofilevalues where SiteID=? and ProfileID=? and ColumnID=80");		
						pst.setInt(1,Integer.parseInt(siteArr[site]));
						pst.setString(2,ProfileID);
						rs=pst.executeQuery();

						// A while loop here: if several column 80 rows exist, the last one wins.
						while(rs.next()){
							SchedularInfoID=rs.getInt(1);
						}rs.close();
						pst.close();
						// One-time scan on an existing third-party profile: a new once job with
						// the raw datetime, an audit row, a detail row and parameter rows; unlike
						// the Windows branch, the schedule's detail rows are not deleted first.
						if(sheduleRepeat!=null && sheduleRepeat.equalsIgnoreCase("once") && enable.equalsIgnoreCase("1")){

							pst=conn.prepareStatement("insert into jobsmaster (SiteID, JobName, JobPriority, JobScheduledType, ScheduledTime,SchedularInfoID, JobConfigType) values(?, ?, ?, 0, ?, 0, 2)",Statement.RETURN_GENERATED_KEYS);

							pst.setInt(1,Integer.parseInt(siteArr[site]));
							pst.setString(2, RuleName+"_"+time);
							pst.setInt(3, priority);
							pst.setString(4, request.getParameter("datetime"));
							
							int update_status=pst.executeUpdate();

							int SchedularID = 0;
							rs = pst.getGeneratedKeys();
							if (rs.next()) {
								SchedularID = rs.getInt(1);
							}
							rs.close();
							pst.close();

							queryString = "insert into jobsmaster (SchedularID, SiteID, JobName, JobPriority, JobScheduledType, ScheduledTime,SchedularInfoID, JobConfigType) values("
									+SchedularID+", "+siteArr[site]+", '"+sqlEscape(RuleName)+"_"+time+"', "+priority+",0, \""+sqlEscape(request.getParameter("datetime"))+"\",0,2)";

							sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);

							// entry in audit table

							pst=conn.prepareStatement("insert into AutomationTask_AuditMaster(SiteID,SchedularID, JobName, JobOwner, SubmissionTime,TaskState,JobTypeID,IPAddress)values(?, ?, ?, ?, now(), 1, 10027, ?)",Statement.RETURN_GENERATED_KEYS);

							pst.setInt(1,Integer.parseInt(siteArr[site]));
							pst.setInt(2,SchedularID);
							pst.setString(3,RuleName+"_"+time);
							pst.setString(4,username);
							pst.setString(5,IPAddress);
							auditRowCount=pst.executeUpdate();

							int AuditID = 0;
							rs = pst.getGeneratedKeys();
							if (rs.next()) {
								AuditID = rs.getInt(1);
							}
							rs.close();
							pst.close();

							String Audit_QueryString = "insert into AutomationTask_AuditMaster(AuditID,SiteID,SchedularID, JobName, JobOwner, SubmissionTime,TaskState,JobTypeID,IPAddress)values("
									+AuditID+","+siteArr[site]+","+SchedularID+",'"+sqlEscape(RuleName)+"_"+time+"',\""+username.replace("\\", "\\\\\\\\")+"\",now(),1,10027,'"+IPAddress+"')";
							sapphireObj.replicateConfigData(siteArr[site], Audit_QueryString, telantName);

							// The once job's detail uses 10027, with parameters 91, 138 as "0" and
							// 564 as "1", matching the third-party create path.
							pst=conn.prepareStatement("insert into jobsmasterdetail (SiteID, SchedularID, JobTypeID, SystemID) values(?, ?, 10027,1)",Statement.RETURN_GENERATED_KEYS);
							pst.setInt(1,Integer.parseInt(siteArr[site]));
							pst.setInt(2,SchedularID);
							update_status = pst.executeUpdate();

							int taskID=0;
							rs = pst.getGeneratedKeys();

							if (rs.next()) {
								taskID = rs.getInt(1);

							}
							rs.close();
							pst.close();

							queryString = "insert into jobsmasterdetail (TaskID, SiteID, SchedularID, JobTypeID, SystemID) values("+taskID+","+siteArr[site]+", "+SchedularID+", 10027,1)";
							sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);
							pst=conn.prepareStatement("insert into jobsmasterlookup(SiteID, SchedularID,JobParamID,JobParamValue) values(?, ?, ?, ?)");
							pst.setInt(1,Integer.parseInt(siteArr[site]));
							pst.setInt(2,SchedularID);
							pst.setInt(3,91);
							pst.setString(4,ProfileID);
							status= pst.executeUpdate();

							pst.setInt(1,Integer.parseInt(siteArr[site]));
							pst.setInt(2,SchedularID);
							pst.setInt(3,138);
							pst.setString(4,"0");
							status= pst.executeUpdate();

							pst.setInt(1,Integer.parseInt(siteArr[site]));
							pst.setInt(2,SchedularID);
							pst.setInt(3,564);
							pst.setString(4,"1");
							status= pst.executeUpdate();
							pst.close();

							queryString = "insert into jobsmasterlookup(SiteID, SchedularID,JobParamID,JobParamValue) values"
									+"("+siteArr[site]+", "+SchedularID+",91,'"+ProfileID+"') , "
									+"("+siteArr[site]+", "+SchedularID+",138,'0'),"
									+"("+siteArr[site]+", "+SchedularID+",564,'1')";

							sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);

							new SignalClient().SendSignal(5001, 4);
						}
						else if(SchedularInfoID==0){
							// No stored scan schedule: it is created together with its recurring
							// job, audit, detail and parameter rows and recorded in column 80, as
							// in the Windows branch.
							if(enable.equalsIgnoreCase("1") && !enable.equalsIgnoreCase("0")){

								//inserting into scheduler
								pst=conn.prepareStatement("insert into schedularmaster(SiteID, SchedularName, SchedularDescription, IsDeletionAllowed) values(?, ?, ?, 1)");
								pst.setInt(1,Integer.parseInt(siteArr[site]));
								pst.setString(2, RuleName+"_"+"Scan_schedule");
								pst.setString(3, RuleName+" "+"Scan schedule");
								status=pst.executeUpdate();
								pst.close();

								pst = conn.prepareStatement("Select SchedularInfoID from schedularmaster where SiteID=? and SchedularName=?");
								pst.setInt(1, Integer.parseInt(siteArr[site]));
								pst.setString(2, RuleName+"_"+"Scan_schedule");
								rs = pst.executeQuery();

								while (rs.next()) {
									SchedularInfoID = rs.getInt(1);

								}
								rs.close();
								pst.close();

								queryString = "insert into schedularmaster(SchedularInfoID, SiteID, SchedularName, SchedularDescription, IsDeletionAllowed) values("
										+SchedularInfoID+", "+siteArr[site]+", '"+ sqlEscape(RuleName)+"_"+"Scan_schedule"+"','"+sqlEscape(RuleName)+" "+"Scan schedule"+"',1)";

								sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);
								pst=conn.prepareStatement("insert into jobsmaster (SiteID, JobName, JobPriority, JobScheduledType,LastSubmittedTime,SchedularInfoID,JobConfigType) values(?, ?, ?, 1,"
										+" date_format(CONVERT_TZ(?,?,@@global.time_zone),'%Y-%m-%d %H:%i:%s'), ?, 2)",Statement.RETURN_GENERATED_KEYS);

								pst.setInt(1,Integer.parseInt(siteArr[site]));
								pst.setString(2, RuleName+"-"+"Scan");
								pst.setInt(3, priority);
								pst.setString(4, starttime);
								pst.setString(5,mysqlTimezone);
								pst.setInt(6,SchedularInfoID);
								int update_status=pst.executeUpdate();

								int SchedularID = 0;
								rs = pst.getGeneratedKeys();
								if (rs.next()) {
									SchedularID = rs.getInt(1);
								}
								rs.close();
								pst.close();

								queryString = "insert into jobsmaster (SchedularID, SiteID, JobName, JobPriority, JobScheduledType, LastSubmittedTime,SchedularInfoID, JobConfigType) values("
										+SchedularID+", "+siteArr[site]+", '"+sqlEscape(RuleName)+"-Scan"+"', "+priority+",1, date_format(CONVERT_TZ(\""+sqlEscape(starttime)+"\",\""+mysqlTimezone+"\",@@global.time_zone),'%Y-%m-%d %H:%i:%s')," +
										""+SchedularInfoID+",2)";

								sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);

								// entry in audit table

								pst=conn.prepareStatement("insert into AutomationTask_AuditMaster(SiteID,SchedularID, JobName, JobOwner, SubmissionTime,TaskState,JobTypeID,IPAddress)values(?, ?, ?, ?, now(), 1, 10027, ?)",Statement.RETURN_GENERATED_KEYS);

								pst.setInt(1,Integer.parseInt(siteArr[site]));
								pst.setInt(2,SchedularID);
								pst.setString(3,RuleName+"-Scan");
								pst.setString(4,username);
								pst.setString(5,IPAddress);
								auditRowCount=pst.executeUpdate();

								int AuditID = 0;
								rs = pst.getGeneratedKeys();
								if (rs.next()) {
									AuditID = rs.getInt(1);
								}
								rs.close();
								pst.close();

								String Audit_QueryString = "insert into AutomationTask_AuditMaster(AuditID,SiteID,SchedularID, JobName, JobOwner, SubmissionTime,TaskState,JobTypeID,IPAddress)values("
										+AuditID+","+siteArr[site]+","+SchedularID+",'"+sqlEscape(RuleName)+"-Scan',\""+username.replace("\\", "\\\\\\\\")+"\",now(),1,10027,'"+IPAddress+"')";
								sapphireObj.replicateConfigData(siteArr[site], Audit_QueryString, telantName);

								pst=conn.prepareStatement("insert into jobsmasterdetail (SiteID, SchedularID, JobTypeID, SystemID) values(?, ?, 10027,1)",Statement.RETURN_GENERATED_KEYS);
								pst.setInt(1,Integer.parseInt(siteArr[site]));
								pst.setInt(2,SchedularID);
								update_status = pst.executeUpdate();

								int taskID=0;
								rs = pst.getGeneratedKeys();

								if (rs.next()) {
									taskID = rs.getInt(1);

								}
								rs.close();
								pst.close();

								queryString = "insert into jobsmasterdetail (TaskID, SiteID, SchedularID, JobTypeID, SystemID) values("+taskID+", "+siteArr[site]+", "+SchedularID+", 10027,1)";
								sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);

								pst=conn.prepareStatement("insert into jobsmasterlookup(SiteID, SchedularID,JobParamID,JobParamValue) values(?,?,?,?)");
								pst.setInt(1,Integer.parseInt(siteArr[site]));
								pst.setInt(2,SchedularID);
								pst.setInt(3,91);
								pst.setString(4,ProfileID);
								status= pst.executeUpdate();

								pst.setInt(1,Integer.parseInt(siteArr[site]));
								pst.setInt(2,SchedularID);
								pst.setInt(3,138);
								pst.setString(4,"0");
								status= pst.executeUpdate();
								
								pst.setInt(1,Integer.parseInt(siteArr[site]));
								pst.setInt(2,SchedularID);
								pst.setInt(3,564);
								pst.setString(4,"1");
								status= pst.executeUpdate();
								pst.close();

								queryString = "insert into jobsmasterlookup(SiteID, SchedularID,JobParamID,JobParamValue) values"
										+"("+siteArr[site]+", "+SchedularID+",91,'"+ProfileID+"') , "
										+"("+siteArr[site]+", "+SchedularID+",138,'0'),"
										+"("+siteArr[site]+", "+SchedularID+",564,'1')";

								sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);

								new SignalClient().SendSignal(5001, 4);


								pst=conn.prepareStatement("update imsprofilevalues set ProfileValues=? where SiteID=? and ProfileID=? and ColumnID=80");
								pst.setInt(1,SchedularInfoID);
								pst.setInt(2,Integer.parseInt(siteArr[site]));
								pst.setString(3,ProfileID);
								status=pst.executeUpdate();
								pst.close();

								queryString = "update imsprofilevalues set ProfileValues="+SchedularInfoID+" where SiteID="+siteArr[site]+" and ProfileID="+ProfileID+" and ColumnID=80";

								sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);
							}else{

								pst=conn.prepareStatement("Select SchedularInfoID from schedularmaster where SiteID=? and SchedularName=?");
								pst.setInt(1, Integer.parseInt(siteArr[site]));
								pst.setString(2, RuleName+"_"+"Scan_schedule");
								rs = pst.executeQuery();

								while (rs.next()) {
									SchedularInfoID = rs.getInt(1);

								}
								rs.close();
								pst.close();
							}
						}
						else{
							// With a stored scan schedule no new job is created in this branch;
							// only an audit row is added for the newest scan job of the profile,
							// found by the largest SchedularID with parameter 91 equal to
							// ProfileID.
							if(enable.equalsIgnoreCase("1") && !enable.equalsIgnoreCase("0")){
								int maxSchedulerID=0;
								// MAX over no rows still returns one row holding NULL, which
								// getInt reads as 0, so the audit row then uses SchedularID 0.
								pst=conn.prepareStatement("select max(SchedularID) from jobsmasterlookup where jobparamid =91 and SiteID = ? and jobparamvalue =?");
								pst.setInt(1, Integer.parseInt(siteArr[site]));
								pst.setString(2,ProfileID);
								rs=pst.executeQuery();
								if(rs.next()){
									maxSchedulerID=rs.getInt(1);
								}
								rs.close();
								pst.close();

								pst=conn.prepareStatement("insert into AutomationTask_AuditMaster(SiteID,SchedularID, JobName, JobOwner, SubmissionTime,TaskState,JobTypeID,IPAddress)values(?, ?, ?, ?, now(), 1, 10027, ?)",Statement.RETURN_GENERATED_KEYS);
								pst.setInt(1,Integer.parseInt(siteArr[site]));
								pst.setInt(2,maxSchedulerID);
								pst.setString(3,RuleName+"-Scan");
								pst.setString(4,username);
								pst.setString(5,IPAddress);
								auditRowCount=pst.executeUpdate();

								int AuditID = 0;
								rs = pst.getGeneratedKeys();
								if (rs.next()) {
									AuditID = rs.getInt(1);
								}
								rs.close();
								pst.close();

								String Audit_QueryString = "insert into AutomationTask_AuditMaster(AuditID,SiteID,SchedularID, JobName, JobOwner, SubmissionTime,TaskState,JobTypeID,IPAddress)values("
										+AuditID+","+siteArr[site]+","+maxSchedulerID+",'"+sqlEscape(RuleName)+"-Scan',\""+username.replace("\\", "\\\\\\\\")+"\",now(),1,10027,'"+IPAddress+"')";
								sapphireObj.replicateConfigData(siteArr[site], Audit_QueryString, telantName);

							}
						}



						// The deploy schedule id is read from column 81, keeping the last row if
						// several exist.
						pst=conn.prepareStatement("select ProfileValues from imsprofilevalues where SiteID=? and ProfileID=? and ColumnID=81");
						pst.setInt(1,Integer.parseInt(siteArr[site]));
						pst.setString(2,ProfileID);
						rs=pst.executeQuery();
						while(rs.next()){
							SchedularInfoID1=rs.getInt(1);
						}rs.close();
						pst.close();


						// One-time deploy on an existing profile: a once job with the raw
						// datetime1, a detail row using deployJobTypeId and four parameter rows,
						// then the signal.
						if(sheduleRepeat1!=null && sheduleRepeat1.equalsIgnoreCase("once") && enable1.equalsIgnoreCase("1")){
							pst=conn.prepareStatement("insert into jobsmaster (SiteID, JobName, JobPriority, JobScheduledType, ScheduledTime,SchedularInfoID, JobConfigType) values(?, ?, ?, 0, ?, 0, 2)",Statement.RETURN_GENERATED_KEYS);

							pst.setInt(1,Integer.parseInt(siteArr[site]));
							pst.setString(2, RuleName+"_"+time);
							pst.setInt(3, priority1);
							pst.setString(4, request.getParameter("datetime1"));
							
							pst.executeUpdate();

							int SchedularID = 0;
							rs = pst.getGeneratedKeys();
							if (rs.next()) {
								SchedularID = rs.getInt(1);
							}
							rs.close();
							pst.close();

							queryString = "insert into jobsmaster (SchedularID, SiteID, JobName, JobPriority, JobScheduledType, ScheduledTime,SchedularInfoID, JobConfigType) values("
									+SchedularID+", "+siteArr[site]+", '"+sqlEscape(RuleName)+"_"+time+"', "+priority1+",0, \""+sqlEscape(request.getParameter("datetime1"))+"\",0,2)";

							sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);

							// The detail row uses deployJobTypeId, so its type follows the
							// patchTypeMode sent with this edit.
							String sqlCommand = "insert into jobsmasterdetail (SiteID, SchedularID, JobTypeID, SystemID) values(?, ?, " + deployJobTypeId + ",1)";
							pst=conn.prepareStatement(sqlCommand, Statement.RETURN_GENERATED_KEYS);
							pst.setInt(1,Integer.parseInt(siteArr[site]));
							pst.setInt(2,SchedularID);
							pst.executeUpdate();

							int taskID=0;
							rs = pst.getGeneratedKeys();

							if (rs.next()) {
								taskID = rs.getInt(1);
							}
							rs.close();
							pst.close();

							queryString = "insert into jobsmasterdetail (TaskID, SiteID, SchedularID, JobTypeID, SystemID) values("+taskID+", "
										   +siteArr[site]+", "+SchedularID+", "+deployJobTypeId+",1)";
							sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);

							pst=conn.prepareStatement("insert into jobsmasterlookup(SiteID, SchedularID,JobParamID,JobParamValue) values(?,?,?,?)");
							pst.setInt(1,Integer.parseInt(siteArr[site]));
							pst.setInt(2,SchedularID);
							pst.setInt(3,89);
							pst.setString(4,ProfileID);
							status= pst.executeUpdate();

							pst.setInt(1,Integer.parseInt(siteArr[site]));
							pst.setInt(2,SchedularID);
							pst.setInt(3,139);
							pst.setString(4,"0");
							status= pst.executeUpdate();
							
							pst.setInt(1,Integer.parseInt(siteArr[site]));
							pst.setInt(2,SchedularID);
							pst.setInt(3,140);
							pst.setString(4,"0");
							status= pst.executeUpdate();
							
							pst.setInt(1,Integer.parseInt(siteArr[site]));
							pst.setInt(2,SchedularID);
							pst.setInt(3,566);
							pst.setString(4,"1");
							status= pst.executeUpdate();
							pst.close();

							queryString = "insert into jobsmasterlookup(SiteID, SchedularID,JobParamID,JobParamValue) values"
									+"("+siteArr[site]+", "+SchedularID+",89,'"+ProfileID+"') , "
									+"("+siteArr[site]+", "+SchedularID+",139,'0'), "
									+"("+siteArr[site]+", "+SchedularID+",140,'0'),"
									+"("+siteArr[site]+", "+SchedularID+",566,'1')";

							sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);

							new SignalClient().SendSignal(5001, 4);

						}

						else if(SchedularInfoID1==0){
							// No stored deploy schedule: with enable1 "1" a schedule and recurring
							// job are created and the new id goes to column 81; otherwise it is
							// only looked up by name. An existing schedule with enable1 "1" gets
							// nothing in this part.
							if(enable1.equalsIgnoreCase("1")){

								pst=conn.prepareStatement("insert into schedularmaster(SiteID, SchedularName, SchedularDescription, IsDeletionAllowed) values(?,?,?,1)");
								pst.setInt(1,Integer.parseInt(siteArr[site]));
								pst.setString(2, RuleName+"_"+"Deploy_schedule");
								pst.setString(3, RuleName+" "+"Deploy schedule");
								status=pst.executeUpdate();
								pst.close();

								pst = conn.prepareStatement("Select SchedularInfoID from schedularmaster where SiteID=? and SchedularName=?");
								pst.setInt(1, Integer.parseInt(siteArr[site]));
								pst.setString(2, RuleName+"_"+"Deploy_schedule");
								rs = pst.executeQuery();

								while (rs.next()) {
									SchedularInfoID1 = rs.getInt(1);

								}
								rs.close();
								pst.close();

								queryString = "insert into schedularmaster(SchedularInfoID, SiteID, SchedularName, SchedularDescription, IsDeletionAllowed) values("
										+SchedularInfoID1+", "+siteArr[site]+", '"+ sqlEscape(RuleName)+"_"+"Deploy_schedule"+"','"+sqlEscape(RuleName)+" "+"Deploy schedule"+"',1)";
								sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);
								//Add to the jobs with deploy profile
								pst=conn.prepareStatement("insert into jobsmaster (SiteID, JobName, JobPriority, JobScheduledType,LastSubmittedTime,SchedularInfoID,JobConfigType) values(?,?,?,1,date_format(CONVERT_TZ(?,?,@@global.time_zone),'%Y-%m-%d %H:%i:%s'),?,2)",Statement.RETURN_GENERATED_KEYS);

								pst.setInt(1,Integer.parseInt(siteArr[site]));
								pst.setString(2, RuleName+"-"+"Deploy");
								pst.setInt(3, priority1);
								pst.setString(4, starttime1);
								pst.setString(5,mysqlTimezone);
								pst.setInt(6,SchedularInfoID1);
								pst.executeUpdate();

								String SchedularID = "";
								rs = pst.getGeneratedKeys();
								if (rs.next()) {
									SchedularID = rs.getString(1);
								}
								rs.close();
								pst.close();

								queryString = "insert into jobsmaster (SchedularID, SiteID, JobName, JobPriority, JobScheduledType, LastSubmittedTime,SchedularInfoID, JobConfigType) values("
										+SchedularID+", "+siteArr[site]+", '"+sqlEscape(RuleName)+"-Deploy"+"', "+priority1+" ,1,date_format(CONVERT_TZ(\""+sqlEscape(starttime1)+"\",\""+mysqlTimezone+"\",@@global.time_zone),'%Y-%m-%d %H:%i:%s')," +
										""+SchedularInfoID1+",2)";

								sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);

								String sqlCommand = "insert into jobsmasterdetail (SiteID, SchedularID, JobTypeID, SystemID) values(?, ?, " + deployJobTypeId + ",1)";
								pst=conn.prepareStatement(sqlCommand, Statement.RETURN_GENERATED_KEYS);
								pst.setInt(1,Integer.parseInt(siteArr[site]));
								pst.setString(2,SchedularID);
								pst.executeUpdate();

								int taskID=0;
								rs = pst.getGeneratedKeys();

								if (rs.next()) {
									taskID = rs.getInt(1);

								}
								rs.close();
								pst.close();

								queryString = "insert into jobsmasterdetail (TaskID, SiteID, SchedularID, JobTypeID, SystemID) values("
										           +taskID+", "+siteArr[site]+", "+SchedularID+", "+deployJobTypeId+",1)";
								sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);

								pst=conn.prepareStatement("insert into jobsmasterlookup(SiteID, SchedularID,JobParamID,JobParamValue) values(?,?,?,?)");
								pst.setInt(1,Integer.parseInt(siteArr[site]));
								pst.setString(2,SchedularID);
								pst.setInt(3,89);
								pst.setString(4,ProfileID);
								status= pst.executeUpdate();

								pst.setInt(1,Integer.parseInt(siteArr[site]));
								pst.setString(2,SchedularID);
								pst.setInt(3,139);
								pst.setString(4,"0");
								status= pst.executeUpdate();
								
								pst.setInt(1,Integer.parseInt(siteArr[site]));
								pst.setString(2,SchedularID);
								pst.setInt(3,140);
								pst.setString(4,"0");
								status= pst.executeUpdate();
								
								pst.setInt(1,Integer.parseInt(siteArr[site]));
								pst.setString(2,SchedularID);
								pst.setInt(3,566);
								pst.setString(4,"1");
								status= pst.executeUpdate();
								pst.close();

								queryString = "insert into jobsmasterlookup(SiteID, SchedularID,JobParamID,JobParamValue) values"
										  +"("+siteArr[site]+", "+SchedularID+",89,'"+ProfileID+"') , "
										  +"("+siteArr[site]+", "+SchedularID+",139,'0'), "
										  +"("+siteArr[site]+", "+SchedularID+",140,'0'),"
										  +"("+siteArr[site]+", "+SchedularID+",566,'1')";

								sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);
								new SignalClient().SendSignal(5001, 4);

								pst=conn.prepareStatement("update imsprofilevalues set ProfileValues=? where SiteID=? and ProfileID=? and ColumnID=81");
								pst.setInt(1,SchedularInfoID1);
								pst.setInt(2,Integer.parseInt(siteArr[site]));
								pst.setString(3,ProfileID);
								status=pst.executeUpdate();
								pst.close();

								queryString = "update imsprofilevalues set ProfileValues="+SchedularInfoID1+" where SiteID="+siteArr[site]+" and ProfileID="+ProfileID+" and ColumnID=81";
								sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);

							}else{

								pst=conn.prepareStatement("Select SchedularInfoID from schedularmaster where SiteID=? and SchedularName=?");
								pst.setInt(1, Integer.parseInt(siteArr[site]));
								pst.setString(2, RuleName+"_"+"Deploy_schedule");
								rs = pst.executeQuery();

								while (rs.next()) {
									SchedularInfoID1 = rs.getInt(1);

								}
								rs.close();
								pst.close();
							}
						}

						// The disable and reset steps match the Windows branch: category 17 is set
						// to 0 when disabled, and all details are deleted for an enabled recurring
						// repeat.
						if((sheduleRepeat!=null && !sheduleRepeat.equalsIgnoreCase("once"))|| enable.equalsIgnoreCase("0")) {

							if(enable.equalsIgnoreCase("0")){
								pst = conn.prepareStatement("update schedulardetails set CategoryValue=0 where SiteID=? and SchedularInfoID=? and CategoryID=17");
								pst.setInt(1, Integer.parseInt(siteArr[site]));
								pst.setInt(2,SchedularInfoID);
								status = pst.executeUpdate();
								pst.close();

								queryString = "update schedulardetails set CategoryValue=0 where SiteID="+siteArr[site]+" and SchedularInfoID="+SchedularInfoID+" and CategoryID=17";
								sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);

							}else{
								
								pst = conn.prepareStatement("delete from schedulardetails where SiteID=? and SchedularInfoID=?");
								pst.setInt(1, Integer.parseInt(siteArr[site]));
								pst.setInt(2,SchedularInfoID);
								status = pst.executeUpdate();
								pst.close();

								queryString = "delete from schedulardetails where SiteID="+siteArr[site]+" and SchedularInfoID="+SchedularInfoID;
								sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);

							}
						}

						if((sheduleRepeat1!=null && !sheduleRepeat1.equalsIgnoreCase("once") )|| enable1.equalsIgnoreCase("0")) {

							if(enable1.equalsIgnoreCase("0")){
								pst = conn.prepareStatement("update schedulardetails set CategoryValue=0 where SiteID=? and SchedularInfoID=? and CategoryID=17");
								pst.setInt(1, Integer.parseInt(siteArr[site]));
								pst.setInt(2,SchedularInfoID1);
								status = pst.executeUpdate();
								pst.close();
								queryString = "update schedulardetails set CategoryValue=0 where SiteID="+siteArr[site]+" and SchedularInfoID="+SchedularInfoID1+" and CategoryID=17";
								sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);
							}else{
								pst = conn.prepareStatement("delete from schedulardetails where SiteID=? and SchedularInfoID=?");
								pst.setInt(1, Integer.parseInt(siteArr[site]));
								pst.setInt(2,SchedularInfoID1);
								status = pst.executeUpdate();
								pst.close();
								
								queryString = "delete from schedulardetails where SiteID="+siteArr[site]+" and SchedularInfoID="+SchedularInfoID1;

								sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);
							}

						}
					}

					//Adding details into Schedular Details

					if(enable.equalsIgnoreCase("1")){
						// Third-party schedule details are inserted directly, without the helper
						// that makes sure the schedularmaster row exists and without updating the
						// existing job's name or start time.
						if(sheduleRepeat.equalsIgnoreCase("daily")){

							// Category 8 holds the converted start time, cut to minutes.
							pst=conn.prepareStatement("insert into schedulardetails (SiteID, SchedularInfoID, CategoryID, CategoryValue) values(?,?,?,date_format(CONVERT_TZ(?,?,@@global.time_zone),'%Y-%m-%d %H:%i'))");
							pst.setInt(1,Integer.parseInt(siteArr[site]));
							pst.setInt(2,SchedularInfoID);
							pst.setInt(3,8);
							pst.setString(4,starttime);
							pst.setString(5, mysqlTimezone);
							int update_status0=pst.executeUpdate();
							pst.close();

							pst=conn.prepareStatement("insert into schedulardetails (SiteID, SchedularInfoID, CategoryID, CategoryValue) values(?,?,?,?)");
							pst.setInt(1,Integer.parseInt(siteArr[site]));
							pst.setInt(2,SchedularInfoID);
							pst.setInt(3,9);
							pst.setString(4,"2");
							update_status0=pst.executeUpdate();

							pst.setInt(1,Integer.parseInt(siteArr[site]));
							pst.setInt(2,SchedularInfoID);
							pst.setInt(3,11);
							pst.setInt(4,hour);
							update_status0=pst.executeUpdate();
							
							pst.setInt(1,Integer.parseInt(siteArr[site]));
							pst.setInt(2,SchedularInfoID);
							pst.setInt(3,17);
							pst.setString(4, "1");
							update_status0=pst.executeUpdate();

							pst.close();


							queryString = "insert into schedulardetails (SiteID, SchedularInfoID, CategoryID, CategoryValue) values"
									+"("+siteArr[site]+", "+SchedularInfoID+",8,date_format(CONVERT_TZ(\""+sqlEscape(starttime)+"\",\""+mysqlTimezone+"\",@@global.time_zone),'%Y-%m-%d %H:%i')) , "
									+"("+siteArr[site]+", "+SchedularInfoID+",9,2) , "
									+"("+siteArr[site]+", "+SchedularInfoID+",11,"+hour+") , "
									+"("+siteArr[site]+", "+SchedularInfoID+",17,1)";

							sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);

						}else if(sheduleRepeat.equalsIgnoreCase("weekly")){
							String[] weekNumber = request.getParameterValues("weekdays");

							pst=conn.prepareStatement("insert into schedulardetails (SiteID, SchedularInfoID, CategoryID, CategoryValue) values(?,?,?,date_format(CONVERT_TZ(?,?,@@global.time_zone),'%Y-%m-%d %H:%i'))");
							pst.setInt(1,Integer.parseInt(siteArr[site]));
							pst.setInt(2,SchedularInfoID);
							pst.setInt(3,8);
							pst.setString(4,starttime);
							pst.setString(5, mysqlTimezone);
							int update_status0=pst.executeUpdate();
							pst.close();

							pst=conn.prepareStatement("insert into schedulardetails (SiteID, SchedularInfoID, CategoryID, CategoryValue) values(?,?,?,?)");
							pst.setInt(1,Integer.parseInt(siteArr[site]));
							pst.setInt(2,SchedularInfoID);
							pst.setInt(3,9);
							pst.setString(4,"3");
							update_status0=pst.executeUpdate();

							pst.setInt(1,Integer.parseInt(siteArr[site]));
							pst.setInt(2,SchedularInfoID);
							pst.setInt(3,12);
							pst.setInt(4,hour);
							update_status0=pst.executeUpdate();
							
							pst.setInt(1,Integer.parseInt(siteArr[site]));
							pst.setInt(2,SchedularInfoID);
							pst.setInt(3,17);
							pst.setString(4, "1");
							update_status0=pst.executeUpdate();

							pst.close();

							queryString = "insert into schedulardetails (SiteID, SchedularInfoID, CategoryID, CategoryValue) values"
									+"("+siteArr[site]+", "+SchedularInfoID+",8,date_format(CONVERT_TZ(\""+sqlEscape(starttime)+"\",\""+mysqlTimezone+"\",@@global.time_zone),'%Y-%m-%d %H:%i')) , "
									+"("+siteArr[site]+", "+SchedularInfoID+",9,3) , "
									+"("+siteArr[site]+", "+SchedularInfoID+",12,"+hour+") , "
									+"("+siteArr[site]+", "+SchedularInfoID+",17,1) ";

							sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);

							queryString = "insert into schedulardetails (SiteID, SchedularInfoID, CategoryID, CategoryValue) values ";
							pst=conn.prepareStatement("insert into schedulardetails (SiteID, SchedularInfoID, CategoryID, CategoryValue) values(?,?,13,?)");

							int i;
							for(i=0;i<weekNumber.length;i++)
							{
								if(i==0)
									queryString += "("+siteArr[site]+", "+SchedularInfoID+",13,'"+sqlEscape(weekNumber[i])+"')";
								else
									queryString += ", ("+siteArr[site]+", "+SchedularInfoID+",13,'"+sqlEscape(weekNumber[i])+"')";

								pst.setInt(1,Integer.parseInt(siteArr[site]));
								pst.setInt(2,SchedularInfoID);
								pst.setString(3,weekNumber[i]);
								pst.executeUpdate();

							}
							pst.close();
							// The copy is skipped when no weekday was selected, since it would
							// contain no rows.
							if(i>0)
								sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);

						}else if(sheduleRepeat.equalsIgnoreCase("monthly")){
							String[] monthNumber = request.getParameterValues("month");
							String monthdate = request.getParameter("monthdate");

							pst=conn.prepareStatement("insert into schedulardetails (SiteID, SchedularInfoID, CategoryID, CategoryValue) values(?,?,?,date_format(CONVERT_TZ(?,?,@@global.time_zone),'%Y-%m-%d %H:%i'))");
							pst.setInt(1,Integer.parseInt(siteArr[site]));
							pst.setInt(2,SchedularInfoID);
							pst.setInt(3,8);
							pst.setString(4,starttime);
							pst.setString(5, mysqlTimezone);
							int update_status0=pst.executeUpdate();
							pst.close();

							pst=conn.prepareStatement("insert into schedulardetails (SiteID, SchedularInfoID, CategoryID, CategoryValue) values(?,?,?,?)");
							pst.setInt(1,Integer.parseInt(siteArr[site]));
							pst.setInt(2,SchedularInfoID);
							pst.setInt(3,9);
							pst.setString(4,"4");
							update_status0=pst.executeUpdate();

							pst.setInt(1,Integer.parseInt(siteArr[site]));
							pst.setInt(2,SchedularInfoID);
							pst.setInt(3,14);
							pst.setInt(4,hour);
							update_status0=pst.executeUpdate();

							pst.setInt(1,Integer.parseInt(siteArr[site]));
							pst.setInt(2,SchedularInfoID);
							pst.setInt(3,15);
							pst.setString(4,monthdate);
							update_status0=pst.executeUpdate();
							
							pst.setInt(1,Integer.parseInt(siteArr[site]));
							pst.setInt(2,SchedularInfoID);
							pst.setInt(3,17);
							pst.setString(4, "1");
							update_status0=pst.executeUpdate();

							pst.close();

							queryString = "insert into schedulardetails (SiteID, SchedularInfoID, CategoryID, CategoryValue) values"
									+"("+siteArr[site]+", "+SchedularInfoID+",8,date_format(CONVERT_TZ(\""+sqlEscape(starttime)+"\",\""+mysqlTimezone+"\",@@global.time_zone),'%Y-%m-%d %H:%i')) , "
									+"("+siteArr[site]+", "+SchedularInfoID+",9,4) , "
									+"("+siteArr[site]+", "+SchedularInfoID+",14,"+hour+") , "
									+"("+siteArr[site]+", "+SchedularInfoID+",15,'"+sqlEscape(monthdate)+"') , "
									+"("+siteArr[site]+", "+SchedularInfoID+",17,1)";

							sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);

							queryString = "insert into schedulardetails (SiteID, SchedularInfoID, CategoryID, CategoryValue) values ";
							pst=conn.prepareStatement("insert into schedulardetails (SiteID, SchedularInfoID, CategoryID, CategoryValue) values(?,?,16,?)");


							int i;
							for(i=0;i<monthNumber.length;i++)
							{
								if(i==0)
									queryString += "("+siteArr[site]+", "+SchedularInfoID+",16,'"+sqlEscape(monthNumber[i])+"')";
								else
									queryString += ", ("+siteArr[site]+", "+SchedularInfoID+",16,'"+sqlEscape(monthNumber[i])+"')";

								pst.setInt(1,Integer.parseInt(siteArr[site]));
								pst.setInt(2,SchedularInfoID);
								pst.setString(3,monthNumber[i]);
								pst.executeUpdate();
							}
							pst.close();

							if(i>0)
								sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);

						}
					}


					// Deploy details use SchedularInfoID1, starttime1, hour1 and the 1-suffixed
					// request fields, with the same category numbers as the scan details.
					if(enable1.equalsIgnoreCase("1")){

						if(sheduleRepeat1.equalsIgnoreCase("daily")){

							pst=conn.prepareStatement("insert into schedulardetails (SiteID, SchedularInfoID, CategoryID, CategoryValue) values(?,?,?,date_format(CONVERT_TZ(?,?,@@global.time_zone),'%Y-%m-%d %H:%i'))");
							pst.setInt(1,Integer.parseInt(siteArr[site]));
							pst.setInt(2,SchedularInfoID1);
							pst.setInt(3,8);
							pst.setString(4,starttime1);
							pst.setString(5, mysqlTimezone);
							int update_status0=pst.executeUpdate();
							pst.close();

							pst=conn.prepareStatement("insert into schedulardetails (SiteID, SchedularInfoID, CategoryID, CategoryValue) values(?,?,?,?)");
							pst.setInt(1,Integer.parseInt(siteArr[site]));
							pst.setInt(2,SchedularInfoID1);
							pst.setInt(3,9);
							pst.setString(4,"2");
							update_status0=pst.executeUpdate();

							pst.setInt(1,Integer.parseInt(siteArr[site]));
							pst.setInt(2,SchedularInfoID1);
							pst.setInt(3,11);
							pst.setInt(4,hour1);
							update_status0=pst.executeUpdate();
							
							pst.setInt(1,Integer.parseInt(siteArr[site]));
							pst.setInt(2,SchedularInfoID1);
							pst.setInt(3,17);
							pst.setString(4, "1");
							update_status0=pst.executeUpdate();

							pst.close();

							queryString = "insert into schedulardetails (SiteID, SchedularInfoID, CategoryID, CategoryValue) values"
									+"("+siteArr[site]+", "+SchedularInfoID1+",8,date_format(CONVERT_TZ(\""+sqlEscape(starttime1)+"\",\""+mysqlTimezone+"\",@@global.time_zone),'%Y-%m-%d %H:%i')),  "
									+"("+siteArr[site]+", "+SchedularInfoID1+",9,2) ,  "
									+"("+siteArr[site]+", "+SchedularInfoID1+",11,"+hour1+"),  "
									+"("+siteArr[site]+", "+SchedularInfoID1+",17,1)";

							sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);

						}else if(sheduleRepeat1.equalsIgnoreCase("weekly")){
							String[] weekNumber = request.getParameterValues("weekdays1");

							pst=conn.prepareStatement("insert into schedulardetails (SiteID, SchedularInfoID, CategoryID, CategoryValue) values(?,?,?,date_format(CONVERT_TZ(?,?,@@global.time_zone),'%Y-%m-%d %H:%i'))");
							pst.setInt(1,Integer.parseInt(siteArr[site]));
							pst.setInt(2,SchedularInfoID1);
							pst.setInt(3,8);
							pst.setString(4,starttime1);
							pst.setString(5, mysqlTimezone);
							int update_status0=pst.executeUpdate();
							pst.close();

							pst=conn.prepareStatement("insert into schedulardetails (SiteID, SchedularInfoID, CategoryID, CategoryValue) values(?,?,?,?)");
							pst.setInt(1,Integer.parseInt(siteArr[site]));
							pst.setInt(2,SchedularInfoID1);
							pst.setInt(3,9);
							pst.setString(4,"3");
							update_status0=pst.executeUpdate();

							pst.setInt(1,Integer.parseInt(siteArr[site]));
							pst.setInt(2,SchedularInfoID1);
							pst.setInt(3,12);
							pst.setInt(4,hour1);
							update_status0=pst.executeUpdate();
							
							pst.setInt(1,Integer.parseInt(siteArr[site]));
							pst.setInt(2,SchedularInfoID1);
							pst.setInt(3,17);
							pst.setString(4, "1");
							update_status0=pst.executeUpdate();

							pst.close();

							queryString = "insert into schedulardetails (SiteID, SchedularInfoID, CategoryID, CategoryValue) values"
									+"("+siteArr[site]+", "+SchedularInfoID1+",8,date_format(CONVERT_TZ(\""+sqlEscape(starttime1)+"\",\""+mysqlTimezone+"\",@@global.time_zone),'%Y-%m-%d %H:%i')) , "
									+"("+siteArr[site]+", "+SchedularInfoID1+",9,3), "
									+"("+siteArr[site]+", "+SchedularInfoID1+",12,"+hour1+"), "
									+"("+siteArr[site]+", "+SchedularInfoID1+",17,1)";


							sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);

							queryString = "insert into schedulardetails (SiteID, SchedularInfoID, CategoryID, CategoryValue) values ";
							pst=conn.prepareStatement("insert into schedulardetails (SiteID, SchedularInfoID, CategoryID, CategoryValue) values(?,?,13,?)");

							int i;
							for(i=0;i<weekNumber.length;i++)
							{
								if(i==0)
									queryString += "("+siteArr[site]+", "+SchedularInfoID1+",13,'"+sqlEscape(weekNumber[i])+"') ";
								else
									queryString += ", ("+siteArr[site]+", "+SchedularInfoID1+",13,'"+sqlEscape(weekNumber[i])+"') ";

								pst.setInt(1,Integer.parseInt(siteArr[site]));
								pst.setInt(2,SchedularInfoID1);
								pst.setString(3,weekNumber[i]);
								pst.executeUpdate();

							}
							pst.close();

							if(i>0)
								sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);

						}else if(sheduleRepeat1.equalsIgnoreCase("monthly")){
							String[] monthNumber = request.getParameterValues("month1");
							String monthdate = request.getParameter("monthdate1");

							pst=conn.prepareStatement("insert into schedulardetails (SiteID, SchedularInfoID, CategoryID, CategoryValue) values(?,?,?,date_format(CONVERT_TZ(?,?,@@global.time_zone),'%Y-%m-%d %H:%i'))");
							pst.setInt(1,Integer.parseInt(siteArr[site]));
							pst.setInt(2,SchedularInfoID1);
							pst.setInt(3,8);
							pst.setString(4,starttime1);
							pst.setString(5, mysqlTimezone);
							int update_status0=pst.executeUpdate();
							pst.close();

							pst=conn.prepareStatement("insert into schedulardetails (SiteID, SchedularInfoID, CategoryID, CategoryValue) values(?,?,?,?)");
							pst.setInt(1,Integer.parseInt(siteArr[site]));
							pst.setInt(2,SchedularInfoID1);
							pst.setInt(3,9);
							pst.setString(4,"4");
							update_status0=pst.executeUpdate();

							pst.setInt(1,Integer.parseInt(siteArr[site]));
							pst.setInt(2,SchedularInfoID1);
							pst.setInt(3,14);
							pst.setInt(4,hour1);
							update_status0=pst.executeUpdate();

							pst.setInt(1,Integer.parseInt(siteArr[site]));
							pst.setInt(2,SchedularInfoID1);
							pst.setInt(3,15);
							pst.setString(4,monthdate);
							update_status0=pst.executeUpdate();

							pst.setInt(1,Integer.parseInt(siteArr[site]));
							pst.setInt(2,SchedularInfoID1);
							pst.setInt(3,17);
							pst.setString(4, "1");
							update_status0=pst.executeUpdate();

							pst.close();

							queryString = "insert into schedulardetails (SiteID, SchedularInfoID, CategoryID, CategoryValue) values"
									+"("+siteArr[site]+", "+SchedularInfoID1+",8,date_format(CONVERT_TZ(\""+sqlEscape(starttime1)+"\",\""+mysqlTimezone+"\",@@global.time_zone),'%Y-%m-%d %H:%i')) , "
									+"("+siteArr[site]+", "+SchedularInfoID1+",9,4), "
									+"("+siteArr[site]+", "+SchedularInfoID1+",14,"+hour1+") , "
									+"("+siteArr[site]+", "+SchedularInfoID1+",15,'"+sqlEscape(monthdate)+"') , "
									+"("+siteArr[site]+", "+SchedularInfoID1+",17,1) ";


							sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);

							int i;
							queryString = "insert into schedulardetails (SiteID, SchedularInfoID, CategoryID, CategoryValue) values ";
							pst=conn.prepareStatement("insert into schedulardetails (SiteID, SchedularInfoID, CategoryID, CategoryValue) values(?,?,16,?)");
							for(i=0;i<monthNumber.length;i++)
							{
								if(i==0)
									queryString += "("+siteArr[site]+", "+SchedularInfoID1+",16,'"+sqlEscape(monthNumber[i])+"') ";
								else
									queryString += ", ("+siteArr[site]+", "+SchedularInfoID1+",16,'"+sqlEscape(monthNumber[i])+"') ";

								pst.setInt(1,Integer.parseInt(siteArr[site]));
								pst.setInt(2,SchedularInfoID1);
								pst.setString(3,monthNumber[i]);
								pst.executeUpdate();

							}
							pst.close();
							if(i>0)
								sapphireObj.replicateConfigData(siteArr[site], queryString, telantName);

						}
					}
				}
				// Third-party saves return to the wizard page with type ThirdPartyPatch; Windows
				// saves use WinPatch.
				response.sendRedirect(request.getContextPath()+"/getEnablingSyroTraWizardPage.do?type=ThirdPartyPatch");
			}
		} catch(Exception e) {
			// Logs the message and then each stack frame as its own line, so the trace reaches the
			// named log even though the exception is rethrown.
			logger.error("In "+CLASS_NAME+".java ***** :: " + e.getMessage());
			StackTraceElement[] stackTrace = null;
			stackTrace = e.getStackTrace();
			for (int i = 0; i < stackTrace.length; i++) {
				logger.error("In "+CLASS_NAME+".java ***** ::" + stackTrace[i].toString());
			}
			// Wrapping in ServletException hands the failure to the container; rows already
			// written before the failure are not removed by this method.
			throw new ServletException(e);
		} finally {
			// Close failures are logged and swallowed so they cannot replace an exception already
			// leaving the method; statements are closed first, then the connection.
			try {
				if(pst1 != null)
					pst1.close();
				if(pst != null)
					pst.close();
				if(conn != null)
					conn.close();
			} catch (Exception e) {
				logger.error("In finally catch of "+CLASS_NAME+".java ***** :: " + e.getMessage());
			}
		}
	}

	// Inserts the schedular into schedularmaster when it is not there yet; returns true once it exists.
	private boolean checkingJobstatusInSchedularMaster(int schedularID,int siteid, String schedularName, String schedularDiscription, Connection connection) throws SQLException {
	boolean jobStatus=false;
		String checkingJobStatusQuery="select schedularInfoID from schedularmaster where schedularInfoID=? and SiteID = ? ";
		// try-with-resources closes both statements and the result set even when the insert
		// throws.
		try (PreparedStatement preparedStatement=connection.prepareStatement(checkingJobStatusQuery)) {
			preparedStatement.setInt(1,schedularID);
			preparedStatement.setInt(2,siteid);
			try (ResultSet resultSet=preparedStatement.executeQuery()) {
				// jobStatus becomes true as soon as one row matches; the row's contents are not
				// read.
				jobStatus=resultSet.next();
			}
			// Not found: inserts a row with the given id as schedularInfoID, the given name and
			// description, and IsDeletionAllowed 1. Callers pass RuleName_Scan_schedule or
			// RuleName_Deploy_schedule for both name and description.
			if (false==jobStatus) {
				String insertQuery="insert into schedularmaster(SiteID,schedularInfoID, SchedularName, SchedularDescription, IsDeletionAllowed) values(?,?, ?, ?, ?)";
				try (PreparedStatement preparedStatement1=connection.prepareStatement(insertQuery)) {
						preparedStatement1.setInt(1,siteid);
						preparedStatement1.setInt(2,schedularID);
					preparedStatement1.setString(3,schedularName);
					preparedStatement1.setString(4,schedularDiscription);
					preparedStatement1.setInt(5,1);
					preparedStatement1.executeUpdate();
					// Set only after executeUpdate returns; if the insert fails, the SQLException
					// leaves this method and the caller's try.
					jobStatus=true;
				}
			}
		}
		return jobStatus;
	}
	
	/**
	 * True when any jobsmaster row has this job name, on any site; the comparison follows the
	 * column's collation, so letter case handling is the database's.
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
		// Walks every row matching parameter, profile and site and keeps the last one the database
		// returns; no ORDER BY is given, so with several matches which one comes last is up to the
		// database.
		int schedularid=0;
		String schedularQuery="select schedularid from jobsmasterlookup where jobparamid=? and jobparamvalue=? and SiteID = ?";
		try (PreparedStatement preparedStatement=connection.prepareStatement(schedularQuery)) {

			preparedStatement.setInt(1,jobparamId);
			// profileId is bound as an int, so "0" and "11" work but a value with brackets or
			// spaces throws NumberFormatException; the other profile queries in doPost bind the id
			// as a string.
			preparedStatement.setInt(2,Integer.parseInt(profileId));
			preparedStatement.setInt(3,siteId);
			try (ResultSet resultSet=preparedStatement.executeQuery()) {
				while (resultSet.next()) {
					schedularid=resultSet.getInt(1);

				}
			}
		}
		return schedularid;
	}
	
	/**
	 * Rewrites one job's name, LastSubmittedTime and schedule link, matched by site and
	 * SchedularID; when nothing matches, executeUpdate reports 0 rows and no error is raised.
	 */
	private void updatingJobsMasterTable(String ruleName, String startTime, String mysqlTimezone, int schedularInfoID, int siteId, int schedularIdValue, Connection connection) throws SQLException {
		// The start time is converted from the session zone to the server's global zone and
		// formatted to the second.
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

	// The value with its backslashes and quotes escaped, to stand inside a quoted literal of a statement queued for replication.
	private static String sqlEscape(String value) {
		// Backslashes are doubled first so the backslashes added before quotes are not doubled
		// again. Example: it's becomes it\'s, a\b becomes a\\b, and "x" becomes \"x\".
		// String.valueOf turns a null value into the four letters null instead of throwing.
		return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\\"");
	}
}
