/*
 * Serves task-agent job requests for each customer's systems from in-memory maps, and builds USB
 * whitelisting and file trawl task lists from the database. Loading the class reads the agent and
 * MOF versions once and starts a PopulateJobs thread. The static maps are keyed
 * "customer$$SAPP$$id" and shared by all instances. GetJobs removes each system's pending entries
 * as it hands them out, pushes status updates through the ProducerEngine, and appends health,
 * reset, metering-start and backup-path entries to per-customer queues. GetGenericTaskConfigID
 * resolves task config IDs, then ProfileFound or ReadInput turns each one into a Generictask
 * holding key/value details.
 */
package com.brilador.sims.agent.genericagenttask;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.brilador.sims.agent.database.DBConnection;
import com.brilador.sims.agent.jobprocessing.WhiteListingInfo;
import com.brilador.sims.agent.processengine.discovery.Discovery;
import com.brilador.sims.agent.processengine.inventory.installInfo;
import com.brilador.sims.agent.rabbit.AgentProducerResponeData;
import com.brilador.sims.agent.utils.ConfigurationPullPopulation;
import com.brilador.sims.agent.utils.JobsMasterConstant;
import com.brilador.sims.agent.webserviceimpl.ProducerEngine;

import java.io.BufferedReader;
import java.io.FileReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/*@Component :- This is used to detect the classes as a spring bean.*/
@Component
public class GenericAgentTask {
	
	/**
	 * Injected only into the Spring-managed instance; GetJobs uses it for every status push.
	 * Instances made with new, as in GetGenericSystemID, leave it null, which does not matter
	 * there because ProfileFound never touches it.
	 */
	@Autowired
	ProducerEngine producerEngine;
	
	/*loffset:- this is used to store the consumer offset value*/
	public long loffset = -1;
	/*nPartitionId:- this is used to store the partition id , where packets was being pushed*/
	public int nPartitionId = -1;
	public String InputTopic ="";
	
	/**
	 * Empty until SetConfigSettings reads them, and SetConfigSettings only queries while either
	 * one is still empty; if a query finds no row the value stays empty.
	 */
	public static String strAgentVersion = "";
	/**
	 * GetGenericTaskConfigID compares the MOF version an agent reports with this value to decide
	 * whether MOF file content must be sent again.
	 */
	public static String strMofversion = "";
	
	/**
	 * Task IDs; USB_WHITELISTING is also the taskid used to look up the MOF version in
	 * agenttaskmaster, and SOFTWARE_METER and EXTENDED_INV double as message types passed to
	 * sendMessageToQueue.
	 */
	public static final int USB_WHITELISTING = 1;
	public static final int FILE_TRAWL = 4;
	public static final int SOFTWARE_METER = 5;
	public static final int CUSTOM_FORM = 6;
	public static final int EXTENDED_INV = 7;
	
	/**
	 * These flags and alert texts are copied as they stand into the JobsInfo built by
	 * GetGenericAgentJobs for every blacklisted system; nBlacklistEnabled and nMeterEnabled count
	 * as enabled only when equal to 1.
	 */
	public static String strHtaCheckSum = "";
	public static String strAlertTitle="";
	public static String strAlertMsg = "";
	public static int nMeterEnabled=0;
	public static int nBlacklistEnabled = 0;
	public static boolean bAlertRequired = false;
	/**
	 * Sent as the job check interval at the end of every GetJobs reply that completes without an
	 * exception.
	 */
	public static int EXTENDAGENT_JOB_CHECK_TIME = 300;
	public static final int SAPP_XMPP_SFTWRE_MTRING_CONFIG = 22;
	public static final int SAPP_XMPP_SFTWRE_MTRING_UPLOAD = 23;
	public static final int SAPP_XMPP_SFTWRE_BLCK_LSTNG = 24;
	public static final int SAPP_XMPP_TSKAGNT_JOB = 25;
	
	public static final int SAPP_XMPP_FILE_TRAWL = 26;
	public static final int SAPP_XMPP_CSTM_DTA_FRM = 27;
	
	/*Blacklist_Node_Map Global Map to store the Node mapping and its corresponding Profiles*/
	public static Map Blacklist_Node_Map = new ConcurrentHashMap();
	/**
	 * Keyed by customer and profile ID; the value is read as an ArrayList of allowed executable
	 * names when a system's prohibit policy is 2.
	 */
	public static Map Blacklist_Prohibit_Map = new ConcurrentHashMap();
	/*MapBlacklist_Queue:- Global variable to store the Node to which running process information should be sent.*/
	public static Map<String,List<String>> MapBlacklist_Queue = new ConcurrentHashMap<String,List<String>>();
	public List<String> Blacklist_Queue = new ArrayList<String>();
	/**
	 * Maps customer and system to a comma-separated list of blacklist profile IDs, for example
	 * "3,7"; presence of a key also decides whether GetJobs builds the software meter section.
	 */
	public static Map<String,String> Blacklist_System_Mapping = new ConcurrentHashMap<String,String>();
    /**
     * Keyed by customer and profile ID; GetGenericAgentJobs concatenates the lists of every
     * profile named for a system.
     */
    public static Map<String,ArrayList<BlackListedInfo>> Blacklist_Profile_Values = new ConcurrentHashMap<String,ArrayList<BlackListedInfo>>();
    /**
     * The value is cast to String and split on commas into metering profile IDs, so it must hold
     * digits separated by commas.
     */
    public static Map Meter_Node_Map = new ConcurrentHashMap();
    public static Map<String,ArrayList<MeterListedInfo>> Meter_Profile_Map_Version = new ConcurrentHashMap<String,ArrayList<MeterListedInfo>>();
    /**
     * Each value is an ArrayList of strings whose element 0 is skipped; elements from index 1 on
     * are merged into the metered process list.
     */
    public static Map Meter_Profile_Map = new ConcurrentHashMap();
    public static Map<String,List<String>> MapMeterStart_Queue = new ConcurrentHashMap<String,List<String>>();
	public List<String> MeterStart_Queue = new ArrayList<String>();
	/**
	 * A system ID in its customer's list makes GetGenericAgentJobs ask that agent for metering
	 * collection; the ID is not removed here.
	 */
	public static Map<String,List<Integer>> MapMeter_Data_Collect_Queue = new ConcurrentHashMap<String,List<Integer>>();
	public List<Integer> Meter_Data_Collect_Queue = new ArrayList<Integer>();
	/**
	 * One-shot store: GetJobs removes a system's forms as it returns them, so each batch goes out
	 * on a single check.
	 */
	public static Map<String,ArrayList<CustomFormInfo>>CustomDataForm_Map = new ConcurrentHashMap<String,ArrayList<CustomFormInfo>>();
	/**
	 * FileTrawl_Map holds the prepared Generictask list per system and FileTrawl_System_Map the
	 * probe scheduler ID, unboxed to int by GetJobs; a system needs an entry in the second map for
	 * the first to be read.
	 */
	public static Map FileTrawl_Map = new ConcurrentHashMap();
	public static Map FileTrawl_System_Map = new ConcurrentHashMap();
	
	/**
	 * Entries look like "path$$SAPP$$File$$SAPP$$42" or "path$$SAPP$$Folder$$SAPP$$42", appended
	 * by GetJobs from the paths an agent reports.
	 */
	public static Map<String, List<String>> MapUserDefinedBackupPathQueue = new ConcurrentHashMap<String, List<String>>();
	public List<String> UserDefinedBackupPathQueue = new ArrayList<String>();
	
	/**
	 * Per-instance map filled by GetGenericSystemID; all systems matched by one task config share
	 * the same list object, so a change to one entry's list is seen under every key built from
	 * that config.
	 */
	public Map<String,ArrayList<Generictask>> ClientUSBWhitelisting_List= new ConcurrentHashMap<String,ArrayList<Generictask>>();
	/**
	 * Each string is "jobId,schedulerId"; GetJobs uses schedulerId to pull the FTP details from
	 * mapBackupFolderSchedularData.
	 */
	public static Map<String,ArrayList<String>> mapBackupSchedularID = new ConcurrentHashMap<String,ArrayList<String>>();
	/**
	 * Scheduler data is keyed by customer and scheduler ID and holds ftpServerInfo; summary data
	 * is keyed by customer and system and holds BackupSummary. GetJobs removes both as it uses
	 * them.
	 */
	public static Map mapBackupFolderSchedularData = new ConcurrentHashMap();
	public static Map mapBackupFolderSummaryData = new ConcurrentHashMap();
	public static ConcurrentHashMap <String, List<String>> MapTaskAgentHealth_Queue = new ConcurrentHashMap <String, List<String>>();
	public List<String> TaskAgentHealth_Queue = new ArrayList<String>();
	/**
	 * System IDs whose agents asked for a job reset; repeated requests add the ID again.
	 */
	public static ConcurrentHashMap <String, List<Integer>> MapResetJobs_Queue = new ConcurrentHashMap <String, List<Integer>>();
	public List<Integer> ResetJobs_Queue = new ArrayList<Integer>();
	
	/**
	 * One shared list attached by reference to every ExecutableInfo GetJobs hands out.
	 */
	public static ArrayList<String> SystemPathExInv = new ArrayList<String>();
	/**
	 * Maps customer and system to a probe scheduler ID (unboxed to int); MapExtendedInv holds the
	 * prepared ExecutableInfo for the same key.
	 */
	public static Map ExtendedInv_System_Mapping = new ConcurrentHashMap();
	public static Map<String,ExecutableInfo> MapExtendedInv = new ConcurrentHashMap<String,ExecutableInfo>();
	
	static{
		//Populate the Settings of agent and mof version
		SetConfigSettings();

		//start PopulateJobs
		PopulateJobs objPopulateJobs = new PopulateJobs();
		// Runs once per class loader, before any instance method, so the version fields are set
		// before the first job check; starting the PopulateJobs thread is a side effect of loading
		// this class.
		objPopulateJobs.start();
	}
	
	/**
	 * Current time in the default time zone; GetGenericAgentJobs formats it for the metering-start
	 * queue.
	 */
	public static Date FormDate() {
		Calendar calendar   = new GregorianCalendar();
		return calendar.getTime();
	}
	
	
	/**
	 * Reads one task config's parameters and, if it holds a whitelist or blacklist value of an
	 * acceptable type, adds one Generictask to ArrayUSB. nType carries the chosen profile type
	 * across calls: 0 means none yet, and the returned value must be passed into the next call.
	 * Example: configs A (type 1), B (type 2), C (type 1) in turn give ArrayUSB [A] with nType 1,
	 * then [B] with nType 2 after B clears the list, and C adds nothing. Type pairs other than 1
	 * and 2 that differ from nType are skipped without being added.
	 */
	public int ProfileFound(Connection conn ,ArrayList<Generictask> ArrayUSB,Generictask usb , int nTaskConfigid , int nType ,String strAgentversion,int nMofchanged,String strMofversion)
	{
		Statement Stmt=null;
		ResultSet rs=null;
		String strSQL ="";
		String strMOFcontent="";
		int ntemptype=0,nProfilefound=0;

		
		try{

			Stmt = conn.createStatement();		

			// Parameter 1 is left out; ascending order makes the type in parameter 2 arrive before
			// the values in 3 and 4 that are checked against it.
			strSQL="select configparamid, configparamvalue from agenttaskconfigdetails where taskconfigid="+nTaskConfigid+" and configparamid!=1 order by configparamid asc";	
			//Select the Configid details based on the TaskConfigID
			rs=Stmt.executeQuery(strSQL);		
			ArrayList<GenerictaskDetails> arraygtd =new ArrayList<GenerictaskDetails>();		
			while(rs.next()){	
				String configparamid=rs.getString("configparamid");					
				String configparamvalue= rs.getString("configparamvalue");
				// The profile type is both remembered for the checks below and kept as a detail of
				// the task.
				if(configparamid.equalsIgnoreCase("2"))
				{
					ntemptype=Integer.parseInt(configparamvalue);
					GenerictaskDetails gtd=new GenerictaskDetails(configparamid,configparamvalue);
					arraygtd.add(gtd);
				}					
				if(configparamid.equalsIgnoreCase("3") || configparamid.equalsIgnoreCase("4")) //For WhiteList || For BlackList
				{
					// No type chosen yet, so this config's type becomes the one every later config
					// is compared with.
					if(nType==0)
					{
						GenerictaskDetails gtd=new GenerictaskDetails(configparamid,configparamvalue);
						arraygtd.add(gtd);
						nType= ntemptype;
						nProfilefound=1; //When the profile is Found set nProfilefound as 1
					}
					else if(nType!=0 && ntemptype==nType)
					{						
						GenerictaskDetails gtd=new GenerictaskDetails(configparamid,configparamvalue);
						arraygtd.add(gtd);
						nType= ntemptype;
						nProfilefound=1; //When the profile is Found set nProfilefound as 1
					}	
					else if(nType!=0 && ntemptype!=nType)
					{
						// A type 2 config displaces type 1: everything gathered so far is cleared
						// and a fresh Generictask is filled instead of the one passed in.
						if(nType==1 && ntemptype == 2 ) //for white list ,USB & MTP
						{
							usb=new Generictask();
							usb.setnTaskID(USB_WHITELISTING);
							ArrayUSB.clear();
							GenerictaskDetails gtd=new GenerictaskDetails(configparamid,configparamvalue);
							arraygtd.add(gtd);
							nType= ntemptype;
							nProfilefound=1; //When the profile is Found set nProfilefound as 1
						}
						else if(nType==2 && ntemptype == 1) //for BlackList ,HTA & Process
						{
							break;
						}							
					}					
				}
			}			
			rs.close();
			// Set only when a parameter 3 or 4 row was accepted, so a config with just a type row
			// yields no task.
			if(nProfilefound==1)
			{	if(nMofchanged==1)
				{
					// MOF content is attached only when the agent's MOF version differs from the
					// server's (nMofchanged == 1). Otherwise empty placeholders keep the key list
					// the same shape.
					strMOFcontent=ReadMOFContent("Usbwhitelisting.mof");
					GenerictaskDetails gtd=new GenerictaskDetails("MOF-FILE",strMOFcontent);
					arraygtd.add(gtd);	
					GenerictaskDetails gtd1=new GenerictaskDetails("MOF_VERSION",strMofversion);
					arraygtd.add(gtd1);	
				}	
				else
				{
					GenerictaskDetails gtd=new GenerictaskDetails("MOF-FILE","");
					arraygtd.add(gtd);	
					GenerictaskDetails gtd1=new GenerictaskDetails("MOF_VERSION","");
					arraygtd.add(gtd1);	
				}			
				usb.setVecGenericTaskDetails(arraygtd);
				usb.setnTaskID(USB_WHITELISTING);
				usb.setStrAgentversion(strAgentversion);	
				usb.setnTaskConfigID(nTaskConfigid);
				ArrayUSB.add(usb);		
				Discovery.logger.trace("Data added to USB arraylist");
			}
			// On an exception the type reached so far is returned from below and the task is not
			// added, so the caller keeps going with that type.
			return nType;	
		}
		catch(Exception e)
		{
			Discovery.logger.error("Exception caught in ProfileFound"+e.getMessage(), e);
		}
		finally
		{
			// Null is passed for the connection so only this method's result set and statement are
			// closed; the caller keeps using the connection.
			DBConnection.closeAll(null, rs, Stmt);
		}
		return nType;		
	}

	/**
	 * Builds the path as installedPath + "\ExternalWar\SoftwareRepository.war\" + filename using
	 * backslash separators, and returns the file's lines each ending in "\n". On any failure the
	 * error is logged and whatever was read so far is returned, which is "" if the file could not
	 * be opened.
	 */
	private String ReadMOFContent(String filename)
	{	
		StringBuilder stringBuilder = new StringBuilder();
		String FilePath = "";
		BufferedReader reader = null;
		FileReader fpReader = null;
		try {
		  
		  FilePath = DBConnection.installedPath;
		
		  FilePath=FilePath.concat("\\ExternalWar\\SoftwareRepository.war\\");
		  FilePath=FilePath.concat(filename);
		  Discovery.logger.trace("FilePath  "+FilePath);
		  fpReader = new FileReader(FilePath);
          reader = new BufferedReader(fpReader);
          
          String line = null;
          while( ( line = reader.readLine() ) != null ) {
              stringBuilder.append( line ).append("\n");
            }
              
            fpReader.close();
            reader.close();
		} catch (Exception e) {

			Discovery.logger.error("Execption in  ReadMOFContent" + e.getMessage(), e);

		}

		return stringBuilder.toString();
		
	}

	
	/**
	 * Picks the customer schema by install type: 3 or 4 use the first active customer with AddonId
	 * 0, 5 uses the first with AddonId above 0, and any other type keeps "ims". It then reads the
	 * agent version setting and the version of task USB_WHITELISTING from that schema into the
	 * static fields.
	 */
	private static void SetConfigSettings()
	  {
	    Connection conn = null;
	    Statement Stmt = null;
	    ResultSet rs = null;
	    String strSQL = "";
	    String customerName = "ims";

	    try
	    {
	    	// Skips the database entirely once both values are non-empty.
	    	if(strAgentVersion.length() == 0 || strMofversion.length() == 0){
	    		conn = new DBConnection().getConnection();
	    		Stmt = conn.createStatement();
	
	    		if ((DBConnection.m_nInstallType != -1) && ((DBConnection.m_nInstallType == 3) || (DBConnection.m_nInstallType == 4)))
	    		{
	    			strSQL = "SELECT AliasName AS CustomerName FROM CustomerMaster where customerstatus =0 and AddonId = 0 LIMIT 1";
	    			rs = Stmt.executeQuery(strSQL);
	
	    			if (rs.next())
	    			{
	    				customerName = rs.getString("CustomerName");
	    			}
	
	    			rs.close();
	    		}
	    		else if (DBConnection.m_nInstallType == 5)
	    		{
	    			strSQL = "SELECT AliasName AS CustomerName FROM CustomerMaster where customerstatus =0 and AddonId > 0 LIMIT 1";
	    			rs = Stmt.executeQuery(strSQL);
	
	    			if (rs.next())
	    			{
	    				customerName = rs.getString("CustomerName");
	    			}
	
	    			rs.close();
	    		}
	
	    		// customerName is used as the schema prefix, so the setting is read from that
	    		// customer's own configsettings table.
	    		strSQL = "select settingvalue from " + customerName + ".configsettings where settingkey='MIVIVIK_AGENT_VERSION'";
	    		rs = Stmt.executeQuery(strSQL);
	
	    		if (rs.next())
	    			strAgentVersion = rs.getString("settingvalue");
	
	    		rs.close();
	    		strSQL = "select version from " + customerName + ".agenttaskmaster where taskid =" + USB_WHITELISTING;
	    		rs = Stmt.executeQuery(strSQL);
	
	    		if (rs.next())
	    			strMofversion = rs.getString("version");
	
	    		rs.close();
	    	}
	
	    }
	    catch (Exception e)
	    {
	    	Discovery.logger.error("SetConfigSettings::Execption caught" + e.getMessage(), e);
	    }
	    finally
	    {
	      // This method opened its own connection, so unlike the other methods it passes it to
	      // closeAll as well.
	      DBConnection.closeAll(conn, rs, Stmt);
	    }
	  }
	
	
	/**
	 * Builds the detail list for one task config by joining its parameter values with
	 * agenttaskdetails to get their key names, then adds usb to ArrayUSB. Before the first detail
	 * it finds or creates the agenttaskdata row for this config, system and site, and puts its ID
	 * in front as "TASK_DATA_ID". A config with no rows still adds usb, with an empty list and no
	 * TASK_DATA_ID. Returns 1 whether or not it fails, and callers ignore the value.
	 */
	private int ReadInput(Connection conn ,ArrayList<Generictask> ArrayUSB, Generictask usb, int nTaskConfigid, int nTaskType, int nSystemID, int siteId) {
		Discovery.logger.trace("Entry in ReadInput for the Systemid--"+nSystemID);
		Statement stmt=null, stmt1=null;
		ResultSet rs=null, rs1=null;
		try {
			
			String strSQL = "";
			String strConfigKey = "";
			String strConfigValue = "";
			boolean bIsFirstLoopEntry = true;
			Integer nTaskDataID = -1;
			
			stmt = conn.createStatement();
			stmt1 = conn.createStatement();
			strSQL="select  at.configkey as ConfigKey, cfd.configparamvalue as ConfigParamValue  from agenttaskconfigdetails cfd, agenttaskdetails at  where cfd.taskconfigid= "+nTaskConfigid+"  and cfd.configparamid = at.configparamid order by cfd.configparamid asc";	
			//Select the Configid details based on the TaskConfigID
			rs=stmt.executeQuery(strSQL);		
			ArrayList<GenerictaskDetails> genricTaksDetails_List = new ArrayList<GenerictaskDetails>();
			
	 		while(rs.next())
	 		{	
	 			strConfigKey = rs.getString("ConfigKey");					
	 			strConfigValue = rs.getString("ConfigParamValue");
	 			
	 			GenerictaskDetails taskDetailsObj = null;
	 			
	 			//first iteration , get the taskdataid
	 			if(bIsFirstLoopEntry)
	 			{
	 				// Looked up only once per call, on the first row, so the TASK_DATA_ID detail
	 				// always comes first in the list.
	 				rs1 = stmt1.executeQuery("select TaskDataID from agenttaskdata where TaskConfigID = "+ nTaskConfigid +" and SystemID= "+ nSystemID +" and SiteID = "+ siteId);
	 				
	 				if(rs1.next())
	 				{
	 					nTaskDataID = rs1.getInt("TaskDataID");
	 					rs1.close();
	 				}
	 				else
	 				{
	 					rs1.close();
	 					 strSQL = "Insert into agenttaskdata (SiteID, TaskID, TaskConfigID, SystemID, Status, Description, TimePeriod) "
	 							   +"Values ("+ siteId +",'"+ nTaskType +"','"+ nTaskConfigid +"'," + nSystemID + ", 0, 'Job is in progress', now())";
	 					 stmt1.execute(strSQL , Statement.RETURN_GENERATED_KEYS);
	 					 rs1 = stmt1.getGeneratedKeys();
	 			         if (rs1.next()) {
	 			        	nTaskDataID = rs1.getInt(1);
	 				      }
	 					 rs1.close();
					}
	 				
					taskDetailsObj = new GenerictaskDetails("TASK_DATA_ID", nTaskDataID.toString());
					genricTaksDetails_List.add(taskDetailsObj);
	 				bIsFirstLoopEntry = false;
	 			}
				
				// A MOF_FILE value is a file name, replaced here by that file's content read
				// through ReadMOFContent.
				if(strConfigKey.equalsIgnoreCase("MOF_FILE"))
				{
					strConfigValue = ReadMOFContent(strConfigValue);
					taskDetailsObj = new GenerictaskDetails(strConfigKey,strConfigValue);
					genricTaksDetails_List.add(taskDetailsObj);
				}
				else
				{
					taskDetailsObj = new GenerictaskDetails(strConfigKey,strConfigValue);
					genricTaksDetails_List.add(taskDetailsObj);
				}
	 			
	 			
	 		}			
	 		rs.close();
	 		usb.setVecGenericTaskDetails(genricTaksDetails_List);
			ArrayUSB.add(usb);
			
		} /* try closed*/
		catch (Exception ex1) {

			Discovery.logger.error("Exception in ReadInput"+ ex1.getMessage(), ex1);
			return 1;
		}
		finally
		{
			// Both statements and their result sets are closed; the connection stays open for the
			// caller.
			DBConnection.closeAll(null, rs, stmt);
			DBConnection.closeAll(null, rs1, stmt1);
		}
		return 1;
	}
	
	/**
	 * For each whitelisting task config (task 1, whose parameter 1 holds the profile ID), gathers
	 * systems named directly (column 145), systems under the named locations with location type 0
	 * (column 146) and systems whose domain matches (column 150). It builds that config's task
	 * once and maps every gathered system to it; a system matched by a later config is overwritten
	 * with the later config's list.
	 */
	public void GetGenericSystemID(int nTaskid , Connection conn,int siteId,String customerName)
	{
		
		Statement Stmt=null,Stmt1=null;
		ResultSet rs=null,rs1=null;		
		try
		{	
			Stmt = conn.createStatement();
			Stmt1 = conn.createStatement();
			
			rs=Stmt.executeQuery("select configparamvalue, details.taskconfigid as TaskConfigID  from agenttaskconfigdetails  details inner join agenttaskconfigmaster master on master.taskconfigid = details.taskconfigid and master.taskid = 1 and configparamid = 1");  	
			
			while(rs.next())
			{
				ArrayList<Integer> SystemIDList = new ArrayList<Integer>();
				ArrayList<Generictask> ArrayUSB = new ArrayList<Generictask>();
				int nProfileID = rs.getInt("configparamvalue");
				int nTaskConfigID = rs.getInt("TaskConfigID");

				//Add all the systemid to SystemIDList Arraylist for whom white lisiting is enabled for location					
				rs1=Stmt1.executeQuery("select profilevalues as SystemID from imsprofilevalues where find_in_set(profileid,"+nProfileID+") > 0  and columnid=" + 145 + "  and siteid= " + siteId);  
				
				while(rs1.next())
				{
					SystemIDList.add(rs1.getInt("SystemID"));
				}
				rs1.close();
				
				
				//Add the systems whom white listing is enabled for location and its sub nodes
				rs1=Stmt1.executeQuery("select l.systemid as SystemID from imsprofilevalues i, locationviewdetails l where l.locationid = i.ProfileValues  and find_in_set(i.profileid,"+nProfileID+") > 0 and columnid=" + 146 + " and l.siteid="+ siteId +" and l.type = 0;");
				while(rs1.next())
				{
					SystemIDList.add(rs1.getInt("SystemID"));
				}
				rs1.close();
				
				//Add the systems whom white listing is enabled for domain
				rs1=Stmt1.executeQuery("select i.systemid from imsprofilevalues im, inventorymaster i where find_in_set(im.profileid, "+nProfileID+") > 0 and i.domainname =im.ProfileValues  and columnid="+150+" and i.siteid="+ siteId +";");
				
				while(rs1.next())
				{
					SystemIDList.add(rs1.getInt("SystemID"));
				}
				rs1.close();
				
							
				Generictask usb = new Generictask();
				usb.setnTaskID(USB_WHITELISTING);
				// Starts with type 1 and nMofchanged 0, so the MOF-FILE and MOF_VERSION details
				// are empty and no file is read; ArrayUSB is new for each config, so it ends with
				// one task or none.
				new GenericAgentTask().ProfileFound(conn,ArrayUSB,usb,nTaskConfigID,1,strAgentVersion,0,strMofversion);	

				for(Integer nSystem:SystemIDList)
				{
					// A system found by more than one of the three queries is just put again with
					// the same list.
					ClientUSBWhitelisting_List.put(customerName + "$$SAPP$$" + nSystem, ArrayUSB);
				}			
			}
			rs.close();
			
		}
		catch (Exception ex)
		{
			Discovery.logger.error("Exception During USB WhiteListing"+ ex.getMessage(), ex);
		}
		finally
		{
			DBConnection.closeAll(null, rs, Stmt);
			DBConnection.closeAll(null, rs1, Stmt1);
		}
	}
	
	
	/**
	 * Returns the tasks an agent must run for one system. For whitelisting, a stored procedure
	 * yields a comma-separated list such as "12,15", and each ID goes through ProfileFound with
	 * nType threaded between calls. For other tasks the IDs come from the same procedure or, for
	 * file trawl, from AgentTaskData. Each config without a running agenttaskdata row is read by
	 * ReadInput. On an exception the tasks built so far are returned.
	 */
	public ArrayList<Generictask> GetGenericTaskConfigID(Connection conn ,int nSystemID ,int nTaskid,String AgentMofVersion , int nProbeSchedulerID, int siteId)
	{		
		Discovery.logger.trace("Start of GetGenericTaskConfigID for the systemID "+ nSystemID + " and Scheduler id "+ nProbeSchedulerID + " and taskid "+nTaskid);
		
		Statement Stmt=null;
		ResultSet rs=null;
		String strSQL="";	
		String strTaskconfigids ="";
		int nMofchanged = 0;
		int nType = 0;
	
		ArrayList<Generictask> ArrayUSB = new ArrayList<Generictask>();
		try
		{			
			Stmt = conn.createStatement();
			
			Discovery.logger.trace("GetGenericTaskConfigID.strAgentVersion " + strAgentVersion);	
			
			if (nTaskid == USB_WHITELISTING) { //WhiteListing
				Discovery.logger.trace("GetGenericTaskConfigID.strAgentVersion 1");	
				// Example: an agent reporting "1.2" while the server holds "1.3" gets nMofchanged
				// 1, so ProfileFound attaches the MOF file content and version; matching ignores
				// case.
				if(!AgentMofVersion.equalsIgnoreCase(strMofversion)){
					Discovery.logger.trace("MOF changes.strAgentVersion 1");	
					nMofchanged = 1;
				}
				
				//This Stored Procedure returns the taskConfigIDs for the site and system.
				strSQL="call GetTaskConfigid("+siteId+"," + nSystemID + ",1,"+nTaskid +", @ConfigResult)";
				Stmt.execute(strSQL);
								
				// The stored procedure returns its result through the session variable
				// @ConfigResult, so it is read with a second query on the same connection.
				rs=Stmt.executeQuery("select @ConfigResult");
				while(rs.next()){				
					strTaskconfigids = rs.getString(1);
					// An empty result means no config applies and the empty list is returned.
					if (!strTaskconfigids.trim().equalsIgnoreCase("")){
						String[] strarray = strTaskconfigids.split(",");
						for(int count=0; count<strarray.length;count++){
							Generictask usb = new Generictask();
							usb.setnTaskID(USB_WHITELISTING);
							
							int nTaskConfigID=Integer.parseInt(strarray[count]);
							nType=ProfileFound(conn,ArrayUSB,usb,nTaskConfigID,nType,strAgentVersion,nMofchanged,strMofversion);	
						}
					}
				}
			
				rs.close();		
			} else {
				String strSystemConfig = "";
				if (nTaskid != FILE_TRAWL) {
					
					//This Stored Procedure returns the taskConfigIDs for the site and system.
					strSQL = "call GetTaskConfigid("+siteId+"," + nSystemID + ",1," + nTaskid + ", @ConfigResult)";
					Stmt.execute(strSQL);
						
					rs = Stmt.executeQuery("select @ConfigResult as SystemConfig");
					if (rs.next()) { 
						strSystemConfig = rs.getString("SystemConfig");
					}
					rs.close();
				} else {															
					//Get the File Trawl profiles from the AgentTaskData table.					
					strSQL="select if( group_concat(TaskConfigID) is null , '',group_concat(TaskConfigID)) as SystemConfig  from AgentTaskData where SiteID= " + siteId +" and SystemID =" + nSystemID + " and TaskID = " + FILE_TRAWL;
					Discovery.logger.trace("Select statement "+strSQL);
					rs = Stmt.executeQuery(strSQL);
					if(rs.next()) { strSystemConfig= rs.getString("SystemConfig"); }			
					rs.close();
					
					if(strSystemConfig.length()==0)
					{
						Discovery.logger.trace("File Inventory Profile Not Configured for the systemid "+nSystemID);
						// When the scheduler ID differs from the system ID it is used as the job
						// ID, so that job is marked finished with status 1 and its task type 3
						// schedule rows are deleted; otherwise the system's task type 1 schedule
						// rows are deleted.
						if(nProbeSchedulerID != nSystemID)
						{
							strSQL="Update jobdetails set StatusDescription = 'File Inventory Profile Not Configured', FinishedTime = now(), Status = 1 where JobID = " + nProbeSchedulerID + " and systemid = " + nSystemID;
							Stmt.executeUpdate(strSQL);
						}
												
						// InventoryMaster is marked with status 1 and the current time written as
						// a "%d/%m/%y %h:%i:%s %p" string.
						strSQL="Update InventoryMaster set  ErrorDescription = '--', Datacollectiontime = FROM_UNIXTIME(UNIX_TIMESTAMP(),'%d/%m/%y %h:%i:%s %p'),  Datacollectionattempttime = FROM_UNIXTIME(UNIX_TIMESTAMP(),'%d/%m/%y %h:%i:%s %p'), DataCollectionStatus = 1 where SiteID = "+siteId+" and systemid = "+nSystemID;
						Stmt.executeUpdate(strSQL);
											
						strSQL="Update inventoryschedulerdatatable set  ErrorDescription = 'File Inventory Profile Not Configured', Datacollectiontime = FROM_UNIXTIME(UNIX_TIMESTAMP(),'%d/%m/%y %h:%i:%s %p'), Datacollectionattempttime = FROM_UNIXTIME(UNIX_TIMESTAMP(),'%d/%m/%y %h:%i:%s %p'), DataCollectionStatus = 1 where SiteID = "+siteId+" and systemid = "+nSystemID + " and InventoryType = 4 ";
						Stmt.executeUpdate(strSQL);
						
						
						if(nProbeSchedulerID != nSystemID)
						{
							strSQL="delete from probescheduledetail where ProbeSchedulerID = " + nProbeSchedulerID + " and TaskTypeID = 3 and MonitoringID = 4 ";
							Stmt.execute(strSQL);
						}
						else
						{
							strSQL="delete from probescheduledetail where ProbeSchedulerID = " + nSystemID + " and TaskTypeID = 1 and MonitoringID = 4 ";
							Stmt.execute(strSQL);
						}
						
					}
					else
					{
						Discovery.logger.trace("File Inventory Profile Configured for the systemid "+nSystemID);
					}
				}
				
				
				
				// Reached by both branches; a non-file-trawl task with an empty procedure result
				// returns an empty list.
				if(strSystemConfig.length() > 0)  //If profile found
				{
					Discovery.logger.trace("GetGenericTaskConfigID:: Some Profiles are Found");
					String[] strarray = strSystemConfig.split(",");
					for (int count = 0; count < strarray.length; count++) {
						Generictask usb = new Generictask();
						int  nTaskConfigID = Integer.parseInt(strarray[count]);
						// Every task built in this branch carries FILE_TRAWL as its task ID, while
						// the lookup and ReadInput below use nTaskid.
						usb.setnTaskID(FILE_TRAWL);
						usb.setnProbeSchedulerID(nProbeSchedulerID);
						usb.setnTaskConfigID(nTaskConfigID);
						usb.setStrAgentversion(strAgentVersion);
						
						// A row with status 1 or -1 means the job is already present, so that
						// config is skipped; with no row or any other status ReadInput runs,
						// reusing or creating the agenttaskdata row.
						rs = Stmt.executeQuery("select TaskDataID from agenttaskdata where  status in(1, -1) and TaskConfigID = "+ Integer.parseInt(strarray[count]) +" and TaskID ="+ nTaskid +" and systemiD= "+nSystemID + " and SiteID=" + siteId);
						if(rs.next())
						{
							//job already present, nothing to read
							rs.close();
						}
						else
						{
							ReadInput(conn ,ArrayUSB, usb, nTaskConfigID, nTaskid, nSystemID , siteId);
							rs.close();
						}
						
					}
				}
			}		
					
		}	/*Try closed*/
		catch (Exception ExConn) 
		{
			Discovery.logger.error("Exception in GetGenericTaskConfigID"+ ExConn.getMessage(), ExConn);
		}
		finally
		{
			// Only this method's statement and result set are closed; conn belongs to the caller.
			DBConnection.closeAll(null, rs, Stmt);
		}	

		Discovery.logger.trace("END of GetGenericTaskConfigID and size  "+ArrayUSB.size());
		return ArrayUSB;
	}

	/**
	 * Builds the blacklisting and metering part of a job reply. The enable flags go out on every
	 * call for a mapped system, but the profile lists are re-sent only when a reported profile or
	 * policy time differs from the time held in PopulateJobsWorkerThread; the current times are
	 * returned with them. A caller reporting matching times gets the flags without the lists.
	 */
	public JobsInfo GetGenericAgentJobs(SWCheckInData jobObjIn, String customerName)
	{
		JobsInfo jobObj = new JobsInfo();  
		try
		{
					
			try
			{
				if(Blacklist_System_Mapping.containsKey(customerName + "$$SAPP$$" + jobObjIn.getnSystemID())){  
					 
					
					//Add Blacklist, Prohibit Install details
					if(nBlacklistEnabled == 1) {
						jobObj.setbBlacklistEnabled(true);
					} else {
						jobObj.setbBlacklistEnabled(false);
					}
					
					jobObj.setStrAlertTitle(strAlertTitle);
					jobObj.setStrAlertMsg(strAlertMsg);
					jobObj.setbAlertRequired (bAlertRequired);
					//check for Blacklist Update time
					if(!PopulateJobsWorkerThread.strBlackListProfileUpdatedTime.equalsIgnoreCase(jobObjIn.getStrBlacklistProfileTime())
							|| !PopulateJobsWorkerThread.strBlackListPolicyUpdatedTime.equalsIgnoreCase(jobObjIn.getStrBlacklistPolicyTime()))
					{
						jobObj.setStrBlacklistProfileTime(PopulateJobsWorkerThread.strBlackListProfileUpdatedTime);
						jobObj.setStrBlacklistPolicyTime(PopulateJobsWorkerThread.strBlackListPolicyUpdatedTime);
						
						ArrayList<BlackListedInfo> BlacklistProcess = new ArrayList<BlackListedInfo>();
						String strProfileID = "";
						strProfileID = Blacklist_System_Mapping.get(customerName + "$$SAPP$$" + jobObjIn.getnSystemID());
					
						//Get the profiles configured for this system
						if(strProfileID != "")
						{
							
							// Example: "3,7" merges the lists of profiles 3 and 7 in that order;
							// IDs without an entry are skipped, and entries found in both profiles
							// appear twice.
							String[] strArray = strProfileID.split(",");
							
							for (int nCount = 0; nCount < strArray.length; nCount++) {
								if(Blacklist_Profile_Values.containsKey(customerName + "$$SAPP$$" + Integer.parseInt(strArray[nCount]))){
									BlacklistProcess.addAll(Blacklist_Profile_Values.get(customerName + "$$SAPP$$" + Integer.parseInt(strArray[nCount])));
								}
							}
							
							
						}
						jobObj.setArrayListBlacklist(BlacklistProcess);
						
						//add prohibit blacklist configuration policy and its corresponding values.		
						
						ArrayList<String> ProhibitConfig = new ArrayList<String> ();
						if(Blacklist_Node_Map.containsKey(customerName + "$$SAPP$$" + jobObjIn.getnSystemID())){
							// Element 0 is the prohibit policy, element 1 its duration, and with
							// policy 2 element 2 is the profile whose allowed executables are
							// read; for example ["2","600","9"] gives policy 2, duration 600 and
							// the executables of profile 9.
							ProhibitConfig= (ArrayList)Blacklist_Node_Map.get(customerName + "$$SAPP$$" + jobObjIn.getnSystemID());
							jobObj.setnProhibitBlacklistingPolicy(Integer.parseInt(ProhibitConfig.get(0)));
						}
						if(jobObj.getnProhibitBlacklistingPolicy()>0)
						{
							// The duration is read only when the policy is above 0, so a policy of
							// 0 needs only element 0.
							jobObj.setlProhibitBlacklistDuration(Long.valueOf(ProhibitConfig.get(1)));						
							if(jobObj.getnProhibitBlacklistingPolicy() == 2)
							{
								
								int nProfileID = Integer.parseInt(ProhibitConfig.get(2));
								
								
								if(Blacklist_Prohibit_Map.containsKey(customerName + "$$SAPP$$" + nProfileID))
								{
									ArrayList<String> AllowedExe = (ArrayList)Blacklist_Prohibit_Map.get(customerName + "$$SAPP$$" + nProfileID);
									if(AllowedExe != null && !AllowedExe.isEmpty())
									{
										for(int nIndex = 0; nIndex < AllowedExe.size(); nIndex++)
										{
											String strExe = AllowedExe.get(nIndex);
											// The contains check keeps each executable once even
											// if several lists name it.
											if(!jobObj.arrayListAllowedSoftwares.contains(strExe))
												jobObj.arrayListAllowedSoftwares.add(strExe);
										}
									}
								}
							}
						}
					}
				}
				
				//check whether Metering is configured or not for the system
				if(Meter_Node_Map.containsKey(customerName + "$$SAPP$$" + jobObjIn.getnSystemID()))
				{
					// The metering flag is sent on every call for a system found in
					// Meter_Node_Map, whether or not its lists are re-sent below.
					if(nMeterEnabled == 1) {
						jobObj.setbMeteringEnabled(true);	
					} else {
						jobObj.setbMeteringEnabled(false);
					}

					//Check for Metering Profile Update time
					if(!PopulateJobsWorkerThread.strMeteringProfileUpdatedTime.equalsIgnoreCase(jobObjIn.getStrMeterProfileTime())
							|| !PopulateJobsWorkerThread.strMeteringPolicyUpdatedTime.equalsIgnoreCase(jobObjIn.getStrMeterPolicyTime()))
					{
						// Lists and a start-queue entry are produced only when either metering
						// time changed, so an unchanged agent adds nothing to the queue.
						jobObj.setStrMeterProfileTime(PopulateJobsWorkerThread.strMeteringProfileUpdatedTime);
						jobObj.setStrMeterPolicyTime(PopulateJobsWorkerThread.strMeteringPolicyUpdatedTime);
	
						String strMeterProfiles = (String)Meter_Node_Map.get(customerName + "$$SAPP$$" + jobObjIn.getnSystemID());
						String[] strProfileArray = strMeterProfiles.split(",");
						ArrayList MeterProcess = new ArrayList ();
						ArrayList<MeterListedInfo> MeterProcessVersion = new ArrayList<MeterListedInfo> ();
						
						if(strProfileArray.length > 0)
						{
							for(int nIndex = 0; nIndex < strProfileArray.length; nIndex++)
							{
								int nProfileID = Integer.parseInt(strProfileArray[nIndex]);
								if(Meter_Profile_Map.containsKey(customerName + "$$SAPP$$" + nProfileID))
								{
									ArrayList<String> MeterConfig = (ArrayList)Meter_Profile_Map.get(customerName + "$$SAPP$$" + nProfileID);
									// Starts at index 1 because element 0 of each profile's list
									// is not a process name; contains keeps each name once across
									// profiles.
									for(int nIndex2 = 1; nIndex2 < MeterConfig.size(); nIndex2++)
									{
										if(!MeterProcess.contains(MeterConfig.get(nIndex2)))
											MeterProcess.add(MeterConfig.get(nIndex2));
									}
								}
								if(Meter_Profile_Map_Version.containsKey(customerName + "$$SAPP$$" + nProfileID))
								{
									MeterProcessVersion.addAll(Meter_Profile_Map_Version.get(customerName + "$$SAPP$$" + nProfileID));
								}
								
							}
						}
						jobObj.setArrayListMeterVersion(MeterProcessVersion);
						jobObj.setArrayListMeter(MeterProcess);
	
						//Add Metering Started Queue
						SimpleDateFormat SDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						// Local format string yields "2024-01-31 10:00:00"-style times for the
						// queue entry below.
						String strTime = SDF.format(FormDate());
						
						// Appended to the customer's own list, made on its first entry. Entries look
						// like "42@@2024-01-31 10:00:00".
						MapMeterStart_Queue.computeIfAbsent(customerName, k -> Collections.synchronizedList(new ArrayList<String>())).add(Integer.toString(jobObjIn.getnSystemID()) + "@@" + strTime);
					}
				}
					
				//check for Metering software data collection status.   
				List<Integer> vecDataCollect = MapMeter_Data_Collect_Queue.get(customerName);
				// Null when this customer has no collection queue yet.
				if(vecDataCollect!= null && vecDataCollect.contains(jobObjIn.getnSystemID()))
				{
					jobObj.setbMeteringCollectionRequired(true);
				}
			}
			catch (NumberFormatException exMeterBlacklist)
			{
				// A malformed number stops the rest of the blacklisting and metering steps, but
				// the fields already set are still returned; any other exception is caught by the
				// outer block with the same result.
				Discovery.logger.error("GetGenericJobs:-Exception- in metering and blacklisting block" + exMeterBlacklist.getMessage(), exMeterBlacklist);
			}
		}
		catch(Exception ex)
		{
			Discovery.logger.error("Exception in GetGenericAgentJobs : " + ex.getMessage(), ex);
		}
		
		
		return jobObj;
	}
	
	/**
	 * Answers one agent job check. In order it queues health and reset requests, hands out custom
	 * forms, file trawl tasks, backup details, whitelisting, software meter data and extended
	 * inventory, and finally sets the check interval. Each handed-out entry is removed from its
	 * map, so it goes to the agent on one check only. An exception returns what was built so far,
	 * without the check interval.
	 */
	public TaskAgentJobDetails GetJobs(JobCheck objJobCheck) {
		TaskAgentJobDetails objJobInfo = new TaskAgentJobDetails();
		
		try {
			int nProbeSchedulerID = -1;
			int nSystemID = objJobCheck.getnSystemID();
			String strData = "";
			String customerName = objJobCheck.getCustomerName();
			
			// check for health notify
			if (objJobCheck.getStrTaskAgentVersion().length() != 0) {
				String strHealth = Integer.toString(nSystemID) + "@@" + objJobCheck.getStrTaskAgentVersion() + "@@"
						+ Integer.toString(objJobCheck.getnTaskAgentType());
				
				MapTaskAgentHealth_Queue.computeIfAbsent(customerName, k -> Collections.synchronizedList(new ArrayList<String>())).add(strHealth);
			}
			
			// check for reset jobs flag
			if (objJobCheck.getnIsJobsResetRequired() == 1) {
				MapResetJobs_Queue.computeIfAbsent(customerName, k -> Collections.synchronizedList(new ArrayList<Integer>())).add(nSystemID);
			}
			
			// CUSTOM FORM
			if (CustomDataForm_Map.containsKey(customerName + "$$SAPP$$" + nSystemID)) {
				// Removed before the status push, so the forms are not offered again even if the
				// push below fails.
				ArrayList<CustomFormInfo> vecCustomFormInfo = CustomDataForm_Map.remove(customerName + "$$SAPP$$" + nSystemID);
				objJobInfo.setVecCustomForm(vecCustomFormInfo);

				ArrayList<GenericTaskStatus> vecJobStatus = new ArrayList<GenericTaskStatus>();

				// create updatecustomformjobdatastatus
				for (CustomFormInfo obj : vecCustomFormInfo) {
					GenericTaskStatus objJobStatus = new GenericTaskStatus();
					objJobStatus.setnJobID(obj.getnJobID());
					objJobStatus.setnSystemID(nSystemID);
					// Each form job is reported with status "3" in one message, serialized as JSON
					// inside a RequestData of type CUSTOM_FORM.
					objJobStatus.setStrStatus("3");
					vecJobStatus.add(objJobStatus);
				}

				// push object to kafka
				if (!vecJobStatus.isEmpty()) {
					ObjectMapper objMapData = new ObjectMapper();
					RequestData objData = new RequestData();
					objData.setnType(CUSTOM_FORM);
					objData.setnSystemID(nSystemID);

					TaskAgentJobStatus objJobStatus = new TaskAgentJobStatus();
					objJobStatus.setVecGenericTaskStatus(vecJobStatus);
					objData.setStrData(objMapData.writeValueAsString(objJobStatus));

					String strJson = objMapData.writeValueAsString(objData);
					// A null response is only logged.
					AgentProducerResponeData objResponse = producerEngine.sendMessageToQueue(strJson, 7, null,  nSystemID, objJobCheck.getSiteId(), objJobCheck.getCustomerName());
					if(objResponse == null) {
						Discovery.logger.error("Error! while pushing the update Custom form  job data to kafka");
					}else {
						Discovery.logger.info("Success! update Custom form data job data pushed to kafka");				
					}
				}
			}
			
			// File Trawl
			if (FileTrawl_System_Map.containsKey(customerName + "$$SAPP$$" + nSystemID)) {
				// The scheduler ID is removed first, and it is the ID whose status is pushed below
				// even when no task list is waiting.
				nProbeSchedulerID = (int) FileTrawl_System_Map.remove(customerName + "$$SAPP$$" + nSystemID);
				ArrayList<Generictask> vecFileTrawl = new ArrayList<Generictask>();
				if (FileTrawl_Map.containsKey(customerName + "$$SAPP$$" + nSystemID)) {
					vecFileTrawl = (ArrayList) FileTrawl_Map.remove(customerName + "$$SAPP$$" + nSystemID);
				}

				// update status
				strData = JobsMasterConstant.GENERIC_JOB_STATUS + "$$SAPP$$" + nProbeSchedulerID + "$$SAPP$$" + 3;
				
				// The message has the form "GENERIC_JOB_STATUS value$$SAPP$$schedulerId$$SAPP$$3"
				// and is sent with SOFTWARE_METER as its type.
				producerEngine.sendMessageToQueue(strData, SOFTWARE_METER, null,  nSystemID, objJobCheck.getSiteId(), objJobCheck.getCustomerName());
				
				// process file trawl job
				if (!vecFileTrawl.isEmpty()) {
					// FILE_TRAWL is listed in vecTaskID only when at least one task is handed out.
					objJobInfo.vecGenericTasks.addAll(vecFileTrawl);
					objJobInfo.vecTaskID.add(FILE_TRAWL);
				}
			}
			
			// User Defined Backup Path
			if (!objJobCheck.getStrBackupFilepath().isEmpty()) {
				// File and folder paths each become a separate queue entry tagged "File" or
				// "Folder" with the system ID.
				String strPath = objJobCheck.getStrBackupFilepath()
						+ "$$SAPP$$File$$SAPP$$" + nSystemID;
				MapUserDefinedBackupPathQueue.computeIfAbsent(customerName, k -> Collections.synchronizedList(new ArrayList<String>())).add(strPath);
			}
			if (!objJobCheck.getStrBackupFolderpath().isEmpty()) {
				String strPath = objJobCheck.getStrBackupFolderpath()
						+ "$$SAPP$$Folder$$SAPP$$" + nSystemID;
				MapUserDefinedBackupPathQueue.computeIfAbsent(customerName, k -> Collections.synchronizedList(new ArrayList<String>())).add(strPath);
			}

			// Backup details
			if (mapBackupSchedularID.containsKey(customerName + "$$SAPP$$" + nSystemID)) {
				// Each entry "jobId,schedulerId", for example "15,204", pulls scheduler 204's FTP
				// details and pushes a status 3 message for job 15 with system ID 0.
				ArrayList<String> vecProbeschedular = mapBackupSchedularID
						.remove(customerName + "$$SAPP$$" + nSystemID);
				ArrayList<ftpServerInfo> vecBackupJobInfo = new ArrayList<ftpServerInfo>();
				BackupJobInfo objBackupJobData = new BackupJobInfo();

				// Set Folder summary data.
				if (mapBackupFolderSummaryData.containsKey(customerName + "$$SAPP$$" + nSystemID)) {
					// The summary is removed together with the scheduler IDs, so usage and quota
					// go out with the same reply.
					BackupSummary objBackupSummaryData = (BackupSummary) mapBackupFolderSummaryData
							.remove(customerName + "$$SAPP$$" + nSystemID);
					objBackupJobData.setStrCurrentUsage(objBackupSummaryData.getStrCurrentUsage());
					objBackupJobData.setStrStorageQuota(objBackupSummaryData.getStrStorageQuota());
					objBackupJobData.setnIsThresholdBreached(objBackupSummaryData.getnIsThresholdBreached());
				}

				for (int nLoopCount = 0; nLoopCount < vecProbeschedular.size(); nLoopCount++) {
					String strTemp = vecProbeschedular.get(nLoopCount);
					String vecTemp[] = strTemp.split(",");

					int nJobID = Integer.parseInt(vecTemp[0]);
					long lSchedularID = Integer.parseInt(vecTemp[1]);

					vecBackupJobInfo.add((ftpServerInfo) mapBackupFolderSchedularData.remove(customerName + "$$SAPP$$" + lSchedularID));

					// Entries with a job ID of 0 or below add FTP details but push no status
					// message.
					if (nJobID > 0) {
						strData = JobsMasterConstant.GENERIC_JOB_STATUS + "$$SAPP$$" + nJobID + "$$SAPP$$" + 3;
						producerEngine.sendMessageToQueue(strData, SOFTWARE_METER, null,  0, objJobCheck.getSiteId(), objJobCheck.getCustomerName());
					}
				}
				objBackupJobData.setVecFTPServerInfo(vecBackupJobInfo);
				objJobInfo.setObjBackupJobData(objBackupJobData);
			}
			
			// USB Whitelisting
			if (ConfigurationPullPopulation.WhiteListingProfileMapping.containsKey(customerName + "$$SAPP$$" + nSystemID)) {
				String strTaskconfigids = "";
				ArrayList<WhiteListingInfo> whiteList = new ArrayList<WhiteListingInfo>();
				
				// Removed on read; the value is a comma-separated list of task config IDs, and
				// only IDs present in AgentUSBWhiteListingMap are added to the reply.
				strTaskconfigids = (String) ConfigurationPullPopulation.WhiteListingProfileMapping.remove(customerName + "$$SAPP$$" + nSystemID);
				if (!strTaskconfigids.trim().equalsIgnoreCase("")) {
					String[] strarray = strTaskconfigids.split(",");
					for (int count = 0; count < strarray.length; count++) {
						if (ConfigurationPullPopulation.AgentUSBWhiteListingMap.containsKey(customerName + "$$SAPP$$" + Integer.parseInt(strarray[count]))) {
							whiteList
									.add(ConfigurationPullPopulation.AgentUSBWhiteListingMap.get(customerName + "$$SAPP$$" + Integer.parseInt(strarray[count])));
						}
					}
					objJobInfo.setVecWhiteList(whiteList);
				}
			}
			
			// Software Harvester and metering
			if (Blacklist_System_Mapping.containsKey(customerName + "$$SAPP$$" + nSystemID)
					|| Meter_Node_Map.containsKey(customerName + "$$SAPP$$" + nSystemID)) {

				// Carries the four times the agent reported so GetGenericAgentJobs can decide
				// whether lists must be re-sent.
				SWCheckInData objSWMeter = new SWCheckInData(nSystemID,
						objJobCheck.getStrMeterProfileTime(), 
						objJobCheck.getStrBlackListProfileUpdateTime(),
						objJobCheck.getStrBlackListPolicyUpdateTime(),
						objJobCheck.getStrMeterPolicyTime());

				objJobInfo.setObjSoftwareMeter((GetGenericAgentJobs(objSWMeter, customerName)));
			}

			// Extended Inventory
			if (ExtendedInv_System_Mapping.containsKey(customerName + "$$SAPP$$" + nSystemID)) {
				// The scheduler ID is removed first; if no prepared ExecutableInfo exists, a new
				// empty one is sent instead.
				nProbeSchedulerID = (int) ExtendedInv_System_Mapping.remove(customerName + "$$SAPP$$" + nSystemID);
				ExecutableInfo objExeinfo = new ExecutableInfo();
				
				if (MapExtendedInv.containsKey(customerName + "$$SAPP$$" + nSystemID)) {
					objExeinfo = MapExtendedInv.remove(customerName + "$$SAPP$$" + nSystemID);
					// Attaches the shared system path list by reference.
					objExeinfo.setStrSystempath(SystemPathExInv);
				}		
				// push scheduler id to update to datacollecting
				
				ObjectMapper objMapData = new ObjectMapper();
				RequestData objData = new RequestData();
				objData.setnType(EXTENDED_INV);
				objData.setnSystemID(nSystemID);
				
				TaskAgentJobStatus objTaskAegntJobStatus = new TaskAgentJobStatus();
				objTaskAegntJobStatus.setnSystemID(nSystemID);
				objTaskAegntJobStatus.setnProbeSchedularID(nProbeSchedulerID);
				// Status 1 for this scheduler is pushed as JSON inside a RequestData of type
				// EXTENDED_INV, also when only the empty ExecutableInfo is sent.
				objTaskAegntJobStatus.setnJobStatus(1);			
				objData.setStrData(objMapData.writeValueAsString(objTaskAegntJobStatus));				
				
				String strJson = objMapData.writeValueAsString(objData);
				producerEngine.sendMessageToQueue(strJson, EXTENDED_INV, null, nSystemID, objJobCheck.getSiteId(), objJobCheck.getCustomerName());	
				
				if (objExeinfo != null) {					
					objJobInfo.setObjExeinfo(objExeinfo);
					objJobInfo.vecTaskID.add(EXTENDED_INV);				
				}
			}
			
			// Set last, so it is present only when every step above ran without an exception.
			objJobInfo.setnJobInfoCheckTime(EXTENDAGENT_JOB_CHECK_TIME);
		}
		catch(Exception exe)
		{
    		Discovery.logger.error("GetJobs:: Exception caught, description: "+exe.getMessage() , exe);
    	}
		return objJobInfo;
	}
	
	/**
	 * Splits strPath on ";" and writes one approval row per non-empty piece in a single multi-row
	 * insert with four bound values per row plus one for ON DUPLICATE KEY UPDATE. Example:
	 * "C:\a;;D:\b" gives two rows and nine parameters. With no non-empty piece the statement has
	 * no value rows; executing it throws and the catch logs it.
	 */
	public void SendUserDefinedPath(Connection conn, int nSystemID, String strPath, int nSourceType, int siteId)
	{
		PreparedStatement stmt = null;
		try
		{
			String strQuery;
			String strPathArray[] = strPath.split(";");
			if(strPathArray.length > 0){
				strQuery = "insert into BackupJobApproval (SiteID, SystemID, AbsolutePath, SourceType, RequestedTime) values ";
				List<String> pathValues = new ArrayList<String>();
				for(int nIndex = 0; nIndex < strPathArray.length; nIndex++)
				{
					if(strPathArray[nIndex].length() > 0)
					{
						strQuery += "(?, ?, ?, ?, now()),";
						pathValues.add(strPathArray[nIndex]);
					}
				}
				// Drops the trailing comma left by the last row.
				strQuery = strQuery.substring(0, strQuery.length()-1);
				strQuery = strQuery.concat(" ON DUPLICATE KEY  UPDATE SystemID = ?");
				//For log collection related to File Path, path values are bound as parameters so backslashes are stored as given
				stmt = conn.prepareStatement(strQuery);
				int nParam = 1;
				for(String pathValue : pathValues)
				{
					stmt.setInt(nParam++, siteId);
					stmt.setInt(nParam++, nSystemID);
					stmt.setString(nParam++, pathValue);
					stmt.setInt(nParam++, nSourceType);
				}
				// The final placeholder is the SystemID in the ON DUPLICATE KEY UPDATE clause, so
				// a path that already exists is kept and its row is assigned to this system.
				stmt.setInt(nParam, nSystemID);
				stmt.execute();
			}			
		}
		catch(Exception e)
		{
			Discovery.logger.error("Exception In SendUserDefinedPath" + e.getMessage(), e);
		}
		finally
		{
			DBConnection.closeStatement(stmt);
		}		
	}
	
	//to get the inventory results
	public ExecutableInfo GetExetendedInv(Connection conn, int nSystemID, int siteId)
	{
		
		// Reads the system's uninstall strings and install locations, then its product codes; both
		// lists are attached only when each query returned at least one row, otherwise the
		// returned ExecutableInfo keeps its defaults. On an exception it is returned as far as it
		// was filled.
		ExecutableInfo objExeInv = new ExecutableInfo();
		ArrayList<installInfo> vec_InstallInfo = new ArrayList<installInfo>();
		ArrayList<String> vec_ProductCodeInfo = new ArrayList<String>();
		Statement Stmt = null;
		String strQuery = null;
		ResultSet rs = null;
		try
		{
			Stmt = conn.createStatement();
			strQuery = "select systemid,uninstallstring,installlocation from installedapps where systemid = "+ nSystemID +" and siteid ="+ siteId;
			rs = Stmt.executeQuery(strQuery);
			while(rs.next())
			{
				installInfo instinfo = new installInfo();
				instinfo.setStruninstall(rs.getString("uninstallstring"));
				instinfo.setStrInstallLocation(rs.getString("installlocation"));
				vec_InstallInfo.add(instinfo);
			}
			rs.close();
		
			strQuery = "select IdentifyingNumber from product where SystemID ="+ nSystemID + " and SiteID ="+ siteId;
			rs = Stmt.executeQuery(strQuery);
			while(rs.next())
			{
				String strProductCode = rs.getString("IdentifyingNumber");
				vec_ProductCodeInfo.add(strProductCode);
			}
			rs.close();
			
			if((vec_InstallInfo.size() > 0) && (vec_ProductCodeInfo.size() > 0))
			{
				objExeInv.setVec_InstallInfo(vec_InstallInfo);
				objExeInv.setVec_ProductCodeInfo(vec_ProductCodeInfo);
			}
		
	
		}
		catch(Exception e)
		{
			Discovery.logger.error("Exception In GetExetendedInv" + e.getMessage(), e);
		}
		finally
		{
			// The result sets were closed in the try; only the statement is closed here, and conn
			// stays with the caller.
			DBConnection.closeStatement(Stmt);
		}
		
		return objExeInv;
	}
}
