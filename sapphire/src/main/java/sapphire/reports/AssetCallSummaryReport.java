/*
 * Builds an asset report from a saved report definition and returns every cell as one flat list.
 * getColumnValues reads the saved field list, filter text, time period and date scopes for the
 * report ID, then resolves a time window. It builds one SQL select whose columns follow the field
 * list, runs it, and adds a running serial number plus one value per result column for each row.
 * Headings are collected into the columnNames field during that same call, so getColumnNames
 * returns them only after getColumnValues has run on the same instance. Any exception inside the
 * main block is logged, and the list built so far is returned.
 */
package sapphire.reports;

import sapphire.utils.connection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import sapphire.ui.SapphireConfigsettings;

public class AssetCallSummaryReport implements GenericSummary {
	 /**
	  * Logger for this instance; the final select and any failure, with its full stack trace, are
	  * written here.
	  */
	 Log logger = LogFactory.getLog("teckno.log");
	/**
	 * Headings in the same order as the pruned field tokens, "S.No" first. They are appended by
	 * getColumnValues and never cleared, so a second call on one instance adds a second set.
	 */
	ArrayList<String> columnNames=new ArrayList<String>();
	/**
	 * Returns the field itself, not a copy; it is empty until getColumnValues has filled it.
	 */
	public ArrayList getColumnNames(){
		return columnNames;
	}
	/**
	 * Loads the definition by ReportID, picks the connection and settings by telantName, converts
	 * time bounds with mysqlTimezone, and uses ReportTemplete only to decide which headings get a
	 * "|==|" prefix. The result is row-major: each row is the serial number followed by the result
	 * columns, with null or empty cells as "--".
	 */
	public ArrayList getColumnValues(String ReportTemplete, String CustomeTimeFrom, String CustomTimeTo, String HostNames, String ReportTitle, String TimeFilter, String UniqueParameter, String SortingFilter, String ReportID, String username, String mysqlTimezone, String language, String loggedUserID, HttpServletRequest request,String telantName){

		// Flat output list: serial, value, value, ..., then the next row's serial, and so on.
		ArrayList columnValues=new ArrayList();
		Connection conn=null;
		// st runs lookups and the final select, and st1 runs custom-field lookups inside the
		// column loop.
		Statement st=null,st1=null,st2=null;
		PreparedStatement pst=null;
		ResultSet rs = null,rs1=null,rs2=null;
		try{
			String columnname="";

			// One connection per call, chosen by tenant name and closed in the finally block.
			conn=new connection().getConnection(telantName);
			st=conn.createStatement();
			st1=conn.createStatement();
			st2=conn.createStatement();
			ArrayList userDefinedModuleIds = new ArrayList();
			String fieldNames="";
			// AssetModuleID may be widened below to a comma list for IN clauses, while
			// AssetModuleID_Ind keeps the single saved value for heading lookups.
			String AssetModuleID = "";
			String AssetModuleID_Ind = "";
			String ItemTypeIds = "";
			
			// If no saved row matches, both module variables stay empty strings.
			pst = conn.prepareStatement("select AssetmoduleId from saved_reports where sno =?");//getting ASset Module Ids for  A&SM Audit Report
			pst.setString(1, ReportID);
			rs = pst.executeQuery();
			if(rs.next()){
				AssetModuleID = rs.getString(1);
				AssetModuleID_Ind  = rs.getString(1);
			}
			rs.close();
			pst.close();
			
			// Visible modules outside 1, 2 and 3; their custom-field headings are merged into the
			// heading map later.
			pst = conn.prepareStatement("select moduleId from asset_module_master where isvisible=1 and moduleId NOT IN (1,2,3)");
			rs = pst.executeQuery();
			while(rs.next()){
				userDefinedModuleIds.add(rs.getString(1));
			}
			rs.close();
			pst.close();
			
			
			// For saved module "1", the visible ids among 2 and 3 are appended; with both visible,
			// "1" becomes "1,2,3".
			if(AssetModuleID.equals("1")){
				pst = conn.prepareStatement("select group_concat(moduleId) from asset_module_master where ModuleId in(2,3) and Isvisible = 1");// For  A&SM Report
				rs = pst.executeQuery();
				if(rs.next()){
					AssetModuleID = AssetModuleID+","+ rs.getString(1);
				}
				rs.close();
				pst.close();
			}
			
			// Comma list of item type ids across the chosen modules, inserted into several IN
			// clauses of the final select.
			rs=st.executeQuery("select group_concat(Itemtypeid) from assetitemtype_master where assetModule_id in ("+AssetModuleID+")");
			if(rs.next())
			{
				ItemTypeIds = rs.getString(1);
			}
			rs.close();

			// Setting value "0", "1" or "2" chooses the item-type range filter added to the final
			// select and to fallback type columns.
			String displayType=new SapphireConfigsettings().getSettingValue("CMDB_ASSETTYPES_DISPLAY",telantName);

			String whereCondition=new String("");

			// field names and where condition of the saved report
			pst=conn.prepareStatement("select Systems,Multiple_ReportTemplate from saved_reports where SNo=?");
			pst.setString(1, ReportID);
			rs=pst.executeQuery();
			// Systems holds the comma-separated field tokens, and Multiple_ReportTemplate holds an
			// SQL filter fragment; if several rows match, the last row wins.
			while(rs.next()){
				fieldNames=rs.getString(1);
				whereCondition=rs.getString(2);

			}
			rs.close();
			pst.close();
			pst=conn.prepareStatement("select Multiple_DateFilter from saved_reports where SNo=?");
			pst.setString(1, ReportID);
			rs=pst.executeQuery();
			while(rs.next()){

				// Joins the saved date filter onto any existing condition with " and ". For
				// example, "x=1" plus "y>2" gives "x=1 and y>2"; on an empty condition it is added
				// with only leading spaces.
				if(rs.getString(1)!=null && !rs.getString(1).trim().equals("") ) {
					if(!whereCondition.trim().equals("")){
						whereCondition=whereCondition+" and "+rs.getString(1);
					}
					else {
						whereCondition=whereCondition+"  "+rs.getString(1);
					}
				}

			}

			rs.close();
			pst.close();



			Sapphire sappObj =new Sapphire();
			//get Report Query details for Time filter
			String timeScale="";
			String query="";
			String toTime="";
			String fromTime="";

			// Period name, used both to look up the time_table row and to choose how the bounds
			// are computed.
			pst=conn.prepareStatement("select TimePeriod from saved_reports where SNo=?");
			pst.setString(1, ReportID);
			rs=pst.executeQuery();
			while(rs.next()){
				timeScale=rs.getString(1);
			}
			rs.close();
			pst.close();
			rs=st.executeQuery("select query from time_table where templete='"+timeScale+"'");
			while(rs.next()){
				query=rs.getString(1);
			}
			rs.close();


			// "All" spans from the fixed start string to the current minute. That start string is
			// also the marker checked below to skip every date subquery when the whole range is
			// requested.
			if(timeScale.equalsIgnoreCase("All")){

				pst=conn.prepareStatement("SELECT '1970-01-01 00:00',DATE_FORMAT(NOW(),'%Y-%m-%d %H:%i')");
				rs=pst.executeQuery();

				if(rs.next()){

					fromTime=rs.getString(1);
					toTime=rs.getString(2);
				}
				rs.close();
				pst.close();

				fromTime=fromTime.trim();
				toTime=toTime.trim();

			}
			else{
				// fromTime was just set to "" above, so bounds here come from getTimeSubQuery for
				// the period.
				if(fromTime.equalsIgnoreCase(" ") || fromTime.equalsIgnoreCase("")){

                    String timeQuery=sappObj.getTimeSubQuery(timeScale, "", "", mysqlTimezone,telantName);

					// The text is split at "and" and quotes are stripped, so a result shaped like
					// 'X' and 'Y' yields X and Y.
					fromTime=timeQuery.split("and")[0].trim().replace("'", "");
					toTime=timeQuery.split("and")[1].trim().replace("'", "");
				}
				else{


                    String timeQuery =sappObj.getSystemTimeZoneDate(mysqlTimezone,fromTime.trim(),toTime.trim(),conn);
					// The converted pair is split at its comma into from and to bounds.
					fromTime=timeQuery.split(",")[0];
					toTime=timeQuery.split(",")[1];
				}

				fromTime=fromTime.trim();
				toTime=toTime.trim();
			}




			String strDateScopeID="";
			String dynQuery="";
			String subQuery1="";
			String subQuery2="";
			String mainQuery="";
			String dynQuery1="";


			// Each date-scope row has one of three forms. A value containing "|==|" is a component
			// field "fieldID_componentID". A value containing "|@@|" is a control-flow detail id.
			// Anything else is an item-details id. m numbers the table aliases 1we, 2we, and so
			// on.
			pst=conn.prepareStatement("select scopeid from reporttable_lookup where reportid=? and siteid=4");
			pst.setString(1, ReportID);
			rs2=pst.executeQuery();
			int m=1;
			while(rs2.next()){

				strDateScopeID=rs2.getString(1);
				// For "12_3|==|...", the split gives fieldID 12 and componentID 3; a non-numeric
				// part throws and ends the whole report through the outer catch.
				if(strDateScopeID.contains("|==|")){
					String tempFieldName=strDateScopeID.split("\\|\\=\\=\\|")[0];

					String[] fieldName=tempFieldName.split("_");
					int fieldID=Integer.parseInt(fieldName[0]);
					int componentID=Integer.parseInt(fieldName[1]);

					String tableName="";
					String columnName="";
					// For each table found, this opens an "a.AssetID in (SELECT AssetID from
					// <table>" subquery on whereCondition unless the range is "All". The matching
					// " where ... )" is appended further down.
					rs=st.executeQuery("SELECT TableName FROM assetcomponents where ComponentID="+componentID);
					while(rs.next()){
						tableName=rs.getString(1);
						if("1970-01-01 00:00".equalsIgnoreCase(fromTime)){

						}
						else{
							whereCondition=whereCondition+(whereCondition.trim().equals("")?"":" and ")+"a.AssetID in (SELECT AssetID from "+tableName;
						}
					}
					rs.close();

					rs=st.executeQuery("SELECT ColumnName FROM assetcomponentfixedfields where FieldID="+fieldID);
					while(rs.next()){

						columnName=rs.getString(1);
					}
					rs.close();

					// dynQuery collects extra FROM entries, for example " t 1we " for the first
					// scope and then " ,  t 2we " for the second.
					if(dynQuery.equals("")){
						dynQuery=" "+tableName+" "+m+"we ";
					}
					else{
						dynQuery=dynQuery+" , "+tableName+" "+m+"we ";
					}

					// The first scope starts the join clause and uses full timestamps on the
					// aliased column. The subquery on whereCondition uses only the part of each
					// bound before the first space.
					if(dynQuery1.equals("")){
						dynQuery1=dynQuery1+" where a.status=0  and  a.assetID not in (0)  and ";
						subQuery1=" and  a.assetid="+m+"we.assetid  and";
						subQuery2="     "+m+"we."+columnName+" between '"+fromTime+"' and '"+toTime+"'";
						if("1970-01-01 00:00".equalsIgnoreCase(fromTime)){
						}
						else{
							String onlyFromDate=fromTime.split(" ")[0];
							String onlyToDate=toTime.split(" ")[0];

							// Closes the parenthesis opened when the table subquery was added
							// above.
							whereCondition=whereCondition+" where  "+columnName+" between '"+onlyFromDate+"' and '"+onlyToDate+"' )";
						}

					}

					else{
						dynQuery1=dynQuery1+"     a.assetid="+m+"we.assetid and ";
						subQuery2=subQuery2+" and  "+m+"we."+columnName+" between '"+fromTime+"' and '"+toTime+"'";
						if("1970-01-01 00:00".equalsIgnoreCase(fromTime)){

						}
						else{
							String onlyFromDate=fromTime.split(" ")[0];
							String onlyToDate=toTime.split(" ")[0];

							whereCondition=whereCondition+" where  "+columnName+" between '"+onlyFromDate+"' and '"+onlyToDate+"' )";
						}
					}
				}
				else if(strDateScopeID.contains("|@@|")){
					// The id before "|@@|" becomes the d.assetDetailsID filter in an AssetID
					// subquery bounded by the full timestamps.
					String tempFieldName=strDateScopeID.split("\\|\\@\\@\\|")[0];

					if(dynQuery.equals("")){
						dynQuery=" assetcontrolflowdetails "+m+"we where ";
					}
					else{
						dynQuery=dynQuery+" ,assetcontrolflowdetails "+m+"we where ";
					}
					if("1970-01-01 00:00".equalsIgnoreCase(fromTime)){

					}
					else{
						whereCondition=whereCondition+(whereCondition.trim().equals("")?"":"and ")+
								"a.AssetID in (SELECT distinct(AssetID) from assetcontrolflowdetails d,assetcontrolflowconfig_additionalparams c where d.assetDetailsID ="+
								tempFieldName+"  and d.AssetValue between '"+fromTime+"' and '"+toTime+"')";
					}
				}
				else{
					// Plain ids filter assetdetails rows by ItemDetailsID and by the value falling
					// between the two bounds.
					if("1970-01-01 00:00".equalsIgnoreCase(fromTime)){} 
					else{
						whereCondition=whereCondition+(whereCondition.trim().equals("")?"":"and ")+
								"a.AssetID in (SELECT distinct(AssetID) from assetdetails d,assetitemtype_configuration c where d.ItemDetailsID ="+
								strDateScopeID+"  and d.AssetValue between '"+fromTime+"' and '"+toTime+"')";
					}
					if(dynQuery.equals("")){
						dynQuery=" assetdetails "+m+"we ";
					}
					else{

						dynQuery=dynQuery+" ,assetdetails "+m+"we ";
					}

					if(dynQuery1.equals("")){
						dynQuery1=dynQuery1+"  where   a.assetid="+m+"we.assetid and ";
						subQuery2=subQuery2+" and  "+m+"we.assetvalue between '"+fromTime+"' and '"+toTime+"'";

					}

					else{
						dynQuery1=dynQuery1+"     a.assetid="+m+"we.assetid and ";
						subQuery2=subQuery2+" and  "+m+"we.assetvalue between '"+fromTime+"' and '"+toTime+"'";
					}
				}
				// m ends one above the number of scopes, so m>1 means at least one scope was read.
				m++;

			}
			// With scopes, the aliased tables and join text follow assetmaster. Without scopes,
			// the extra parts are empty and only whereCondition follows. mainQuery is written to
			// the log; the select that is run is built separately below.
			if(m>1){
				dynQuery=dynQuery+dynQuery1;
				mainQuery="SELECT a.assetID from assetmaster a,"+dynQuery+whereCondition+subQuery1+subQuery2;
			}else{
				mainQuery="SELECT a.assetID from assetmaster a where "+dynQuery+whereCondition+subQuery1+subQuery2;
			}
			rs2.close();
			logger.info("mainQuery :::  "+mainQuery);
			// The leading "S.No" token keeps headings aligned with the serial number. It also
			// ensures that every field token has a comma in front of it, which the removal
			// patterns below rely on.
			fieldNames = "S.No,"+fieldNames;
			Map columnHeadings = new HashMap();
			
			// Maps field keys to display names, merged from several lookups; on a duplicate key,
			// HashMap.putAll keeps the later map's value.
			if(fieldNames.contains("ASSET_FIELDS-")){
				columnHeadings.putAll(new ServiceDeskReportsDBUtil().getAssetDBFields("Asset Management Report",AssetModuleID_Ind, telantName));
				columnHeadings.putAll(new ServiceDeskReportsDBUtil().getAssetCustomFields("", "", AssetModuleID_Ind+"||Report", telantName));
				
				if(!userDefinedModuleIds.isEmpty()){
					for(Object moduleId : userDefinedModuleIds){
						columnHeadings.putAll(new ServiceDeskReportsDBUtil().getUserDefineAssetdCustomFeilds("", "", moduleId.toString()+"||Report", telantName));	
					}
				}
					
				//for asset life cycle fields
				columnHeadings.putAll(new ServiceDeskReportsDBUtil().getAssetLifeCycleFields("", AssetModuleID_Ind, telantName));
				//for asset fixed fields
				columnHeadings.putAll(new ServiceDeskReportsDBUtil().getAssetFixedFields("", "", AssetModuleID_Ind, telantName));

			}
			if(fieldNames.contains("ASSET_CUSTOMFIELDS-")){
				columnHeadings.putAll(new ServiceDeskReportsDBUtil().getAssetUserDefinedFields(telantName));	
			}
				
			// First pass: prunes tokens from fieldNames before headings and columns are built.
			String[] strToken1=fieldNames.split("\\,");


			for(int i=0;i<strToken1.length;i++)
			{
				String columnID = strToken1[i].replace("ASSET_FIELDS-", "");

				// assetmaster tokens are always kept. Other ASSET_FIELDS tokens with no heading
				// are removed, both in their "|@@|"-suffixed and plain forms.
				if(strToken1[i].contains("ASSET_FIELDS-") && !strToken1[i].contains("assetmaster")){
					
					if(columnHeadings.get(columnID)==null	){
						fieldNames = fieldNames.replace(",ASSET_FIELDS-"+columnID+"|@@|", "");
						fieldNames = fieldNames.replace(",ASSET_FIELDS-"+columnID+"", "");
						
					}
					// Under display setting "0", component-field tokens (those containing "|==|")
					// are dropped entirely.
					if(displayType.equalsIgnoreCase("0")){
						if(columnID.contains("|==|")){
							fieldNames = fieldNames.replace(",ASSET_FIELDS-"+columnID+"", "");
						}
					}
				}
			}

			// Re-split after pruning. Index i in strToken matches index i in columnNames, which
			// the select uses as each column's alias.
			String[] strToken=fieldNames.split("\\,");


			ArrayList deletedFields=new ArrayList();
			for(int i=0;i<strToken.length;i++)
			{
				String columnID = strToken[i].replace("ASSET_FIELDS-", "");//fieldNames are coming with refference name
				columnname="";
				// Maps each token to its heading; for example, "ASSET_FIELDS-assetmaster.AssetID"
				// becomes "Asset Number", matched without regard to case.
				if(columnID.equalsIgnoreCase("assetmaster.ItemTypeID")){
					columnname="Asset Type"; 

				}else if(columnID.equalsIgnoreCase("assetmaster.assetID")){
					columnname="Asset Number"; 

				}else if(columnID.equalsIgnoreCase("assetmaster.assetCreationTime")){
					columnname="Asset Creation Time"; 
				}
				else if(columnID.contains("ASSET_CUSTOMFIELDS-"))
				{
					columnID = strToken[i].replace("ASSET_CUSTOMFIELDS-", "");
					// Custom asset fields take their heading from assetreport_configparams by the
					// number after the prefix.
					rs=st.executeQuery("select DisplayName from assetreport_configparams where report_type=1 and sno="+columnID);
					if(rs.next()){
						columnname=rs.getString(1);
					}
					rs.close();
				}
				else if( columnID.contains("USER_FIXEDFIELD-") ){
					columnID = strToken[i].replace("USER_FIXEDFIELD-", "");
					rs=st.executeQuery("SELECT meaning from lookuptablesdetail where TableID=73 and value="+columnID);
					if(rs.next()){
						columnname=rs.getString(1);
					} 
					rs.close();
				}
				else if( columnID.contains("USER_CUSTOMFIELD-") ){
					columnID = strToken[i].replace("USER_CUSTOMFIELD-", "");
					rs=st.executeQuery("Select fielddisplayname from user_additionalfields where isVisible=0 and additionalfieldid="+columnID);
					if(rs.next()){
						columnname=rs.getString(1);
					} 
					rs.close();
				}else if(columnHeadings.get(columnID)!=null){

					// Because && binds tighter than ||, the "|==|" prefix is added only for the
					// GENERIC_ASSET_SUMMARY or GENERIC_ASSET templates, and only when the key
					// contains "|==|".
					if(!ReportTemplete.equals("GENERIC_ASSET_SUMMARY") && !ReportTemplete.equals("GENERIC_ASSET") || !columnID.contains("|==|")){
						columnname=columnHeadings.get(columnID).toString();
					}else{
						columnname = "|==|"+columnHeadings.get(columnID).toString();
					}

				}

				if(strToken[i].equalsIgnoreCase("S.No"))
				{
					columnname="S.No";
				}

				// A token with no match still adds "" so positions stay aligned with strToken.
				this.columnNames.add(columnname);
			}
			// Cleared on the last token so the select list does not end with a comma.
			String commaSeperatorRequired=",";
			StringBuilder executionQuery=new StringBuilder();
			executionQuery.append("select ");
			int count=0;
			
			
			for(int i=0;i<strToken.length;i++)
			{
				if(i==strToken.length-1)
				{
					commaSeperatorRequired="";
				}

				String ColumnId=strToken[i].replace("ASSET_FIELDS-", "");
				int deletedFlag=0;
				for(int j=0;j<deletedFields.size();j++)
				{
					if(((String)deletedFields.get(j)).equalsIgnoreCase(strToken[i].trim()))
					{
						deletedFlag++;
					}
				}

				// "S.No" adds no SQL column; the serial is generated while reading rows.
				if(deletedFlag==0 && !ColumnId.equalsIgnoreCase("S.No"))
				{
					if(ColumnId.equalsIgnoreCase("assetmaster.AssetID"))
					{
						// Each branch appends a correlated subquery or expression, aliased by the
						// heading at the same index; blank asset numbers show as '--'.
						executionQuery.append("if(a.assetNumber='','--',a.assetNumber) as '"+this.columnNames.get(i)+"' "+commaSeperatorRequired+" ");
					}
					else if (ColumnId.equalsIgnoreCase("assetmaster.ItemTypeID")){
						
						executionQuery.append("(select assetitemtype_master.ItemType from  assetitemtype_master where assetitemtype_master.ItemTypeID=a.ItemTypeID and assetitemtype_master.ItemtypeId in ("+ItemTypeIds+")) as '"+this.columnNames.get(i)+"' "+commaSeperatorRequired+" ");
					}
					else if(ColumnId.equalsIgnoreCase("assetmaster.assetCreationTime")){ // asset creation time
						executionQuery.append("date_format(a.assetcreationtime,'%Y-%m-%d %H:%i:%s') as '"+this.columnNames.get(i)+"' "+commaSeperatorRequired+" ");

					}else if(ColumnId.equalsIgnoreCase("assetmaster.Department"))
					{
						executionQuery.append("(select departmentmaster.DepartmentName from departmentmaster where departmentmaster.DepartmentID=a.Department) as '"+this.columnNames.get(i)+"' "+commaSeperatorRequired+" ");
					}
					else if(ColumnId.equalsIgnoreCase("assetmaster.Location")){// Location
						executionQuery.append("(select servicedesklocationmaster.LocationName from  servicedesklocationmaster where servicedesklocationmaster.LocationID=a.Location) as '"+this.columnNames.get(i)+"' "+commaSeperatorRequired+" ");
					}
					else if(ColumnId.equalsIgnoreCase("assetmaster.SystemID")){// System Name
						executionQuery.append("(select inventorymaster.HostName from  inventorymaster where inventorymaster.SystemID=a.SystemID and inventorymaster.SiteID=a.siteID) as '"+this.columnNames.get(i)+"' "+commaSeperatorRequired+" ");
					}
					else if(ColumnId.equalsIgnoreCase("assetmaster.Project")){
						executionQuery.append("(select misc_details.CategoryValue from  misc_details where misc_details.MID=3 and misc_details.CategoryID=a.Project and misc_details.ModuleId in ("+AssetModuleID+")) as '"+this.columnNames.get(i)+"' "+commaSeperatorRequired+" ");
					}else if(ColumnId.equalsIgnoreCase("assetmaster.SiteID")){// sitemaster
						executionQuery.append("(select sitemaster.SiteName from  sitemaster where sitemaster.SiteID=a.SiteID) as '"+this.columnNames.get(i)+"' "+commaSeperatorRequired+" ");
					}
					else if(ColumnId.equalsIgnoreCase("assetmaster.SiteName")){
						executionQuery.append("(select misc_details.CategoryValue from  misc_details where misc_details.MID=7 and misc_details.CategoryID=a.SiteName and misc_details.ModuleId in ("+AssetModuleID+")) as '"+this.columnNames.get(i)+"' "+commaSeperatorRequired+" ");
					}
					else if(ColumnId.equalsIgnoreCase("assetmaster.FilterID")){
						executionQuery.append("(select assetflowdetails.value from  assetflowdetails where assetflowdetails.FlowDetailsID=a.FilterID and assetflowdetails.ModuleId in ("+AssetModuleID+")) as '"+this.columnNames.get(i)+"' "+commaSeperatorRequired+" ");
					}
					else if(ColumnId.equalsIgnoreCase("assetmaster.SystemName") || ColumnId.equalsIgnoreCase("assetmaster.ExtensionNo")){
						// Removing "assetmaster" leaves ".SystemName" or ".ExtensionNo", giving
						// a.SystemName or a.ExtensionNo.
						executionQuery.append("if(a"+ColumnId.replace("assetmaster", "")+"='','--',a"+ColumnId.replace("assetmaster", "")+") as '"+this.columnNames.get(i)+"' "+commaSeperatorRequired+" ");
					}else if(ColumnId.equalsIgnoreCase("assetmaster.UserID")){// user name
						executionQuery.append("(select usermgmt_master.FullName from  usermgmt_master where usermgmt_master.UserID=a.UserID) as '"+this.columnNames.get(i)+"' "+commaSeperatorRequired+" ");
					}
					else//for user defined fields which are added from backend
					{
						// Tokens not matched above fall through by type. An exception from the
						// inner branches lands in the catch below, which reads the token as
						// "table.column|@@|ids".
						try{
							if(ColumnId.contains("ASSET_CUSTOMFIELDS-")){
								try{
									String exeQuery = "";
									ColumnId = strToken[i].replace("ASSET_CUSTOMFIELDS-", "");
									// The stored DataFetchingQuery becomes a correlated subquery:
									// "am." is rewritten to "a." and MACRO_ASSETID becomes
									// a.AssetID. For example, "where t.id=MACRO_ASSETID" becomes
									// "where t.id=a.AssetID".
									rs1=st1.executeQuery("select DataFetchingQuery from assetreport_configparams where Report_type=1 and sno="+ColumnId);
									if(rs1.next()){
										exeQuery=rs1.getString(1);
									}
									rs1.close();
									exeQuery = exeQuery.replaceAll("am\\.", "a\\.");
									executionQuery.append("("+exeQuery.replaceAll("MACRO_ASSETID","a.AssetID")+") as '"+this.columnNames.get(i)+"' "+commaSeperatorRequired+" ");
								}catch(Exception e){
									// If the lookup or rewrite fails, the column shows a literal
									// '--'.
									executionQuery.append("'--' as '"+this.columnNames.get(i)+"' "+commaSeperatorRequired+" ");
								}
							}else if(ColumnId.contains("USER_FIXEDFIELD-")){
								
								try{
									ColumnId = strToken[i].replace("USER_FIXEDFIELD-", "");
									// Ids 1 to 11 pick fixed user columns with literal aliases
									// rather than the stored heading.
									if(ColumnId.equals("1")){
										executionQuery.append("(select usermgmt_master.fullname from  usermgmt_master where usermgmt_master.UserID=a.UserID ) as 'Full Name' "+commaSeperatorRequired+" ");
									}
									if(ColumnId.equals("2")){
										executionQuery.append("(select usermgmt_master.EmailAddress from  usermgmt_master where usermgmt_master.UserID=a.UserID ) as 'Email Address' "+commaSeperatorRequired+" ");
									}
									if(ColumnId.equals("3")){
										executionQuery.append("(select usermgmt_master.Cell_No from  usermgmt_master where usermgmt_master.UserID=a.UserID ) as  'Cell No'  "+commaSeperatorRequired+" ");
									}
									if(ColumnId.equals("4")){
										executionQuery.append("(select usermgmt_master.TelephoneNumber from  usermgmt_master where usermgmt_master.UserID=a.UserID ) as  'Telephone No'  "+commaSeperatorRequired+" ");
									}
									if(ColumnId.equals("5")){
										executionQuery.append("(select userdetails.username from  userdetails where userdetails.UserID=a.UserID ) as  'Login ID'  "+commaSeperatorRequired+" ");
									}
									if(ColumnId.equals("6")){
										executionQuery.append("(select usermgmt_master.Wing from  usermgmt_master where usermgmt_master.UserID=a.UserID) as  'Wing/WS'  "+commaSeperatorRequired+" ");
									}
									if(ColumnId.equals("7")){
										executionQuery.append("(select departmentname  from  usermgmt_master ,departmentmaster where usermgmt_master.departmentid=departmentmaster.departmentid and usermgmt_master.UserID=a.UserID) as  'Department'  "+commaSeperatorRequired+" ");
									}
									if(ColumnId.equals("8")){
										executionQuery.append("(select locationname  from  usermgmt_master ,servicedesklocationmaster where usermgmt_master.locationid=servicedesklocationmaster.locationid and usermgmt_master.UserID=a.UserID) as  'Location'  "+commaSeperatorRequired+" ");
									}
									if(ColumnId.equals("9")){
										// Whether a trailing comma is added depends on the text
										// left in columnname by the heading loop; this branch adds
										// no alias.
										if(columnname.contains("Preferred Contact Method")){
											executionQuery.append("(select if(preferredContactMethod=1,'Email',if(preferredContactMethod=2,'SMS','Phone')) from servicereqmaster_lookup where sno=a.UserID)");
										}else{
											executionQuery.append("(select if(preferredContactMethod=1,'Email',if(preferredContactMethod=2,'SMS','Phone')) from servicereqmaster_lookup where sno=a.UserID),");
										}
									}
									if(ColumnId.equals("10")){
										executionQuery.append("(SELECT usermgmt_details.AccessType FROM usermgmt_details ,usermgmt_master where usermgmt_details.AccessId =usermgmt_master.accessID and usermgmt_master.userid=a.UserID) as  'Access Type'  "+commaSeperatorRequired+" ");
									}
									if(ColumnId.equals("11")){
										executionQuery.append("(select usermgmt_master.EmployeeID from  usermgmt_master where usermgmt_master.UserID=a.UserID) as  'Employee ID'  "+commaSeperatorRequired+" ");
									}
								}catch(Exception e){
									// On failure, "--" goes into the output list rather than into
									// the query.
									columnValues.add("--");
								}
							}else if(ColumnId.contains("USER_CUSTOMFIELD-")){
								try{
									ColumnId = strToken[i].replace("USER_CUSTOMFIELD-", "");
									String displayName="";
									// The alias is read from user_additionalfields without the
									// isVisible filter used for the heading.
									rs1=st1.executeQuery("select fielddisplayname from user_additionalfields where additionalfieldid="+ColumnId);
									if(rs1.next()){
										displayName=rs1.getString(1);
									}
									rs1.close();
									executionQuery.append("(select user_additionalfieldvalues.additionalFieldValue from  user_additionalfieldvalues where user_additionalfieldvalues.UserID=a.UserID and user_additionalfieldvalues.additionalfieldid="+ColumnId+" ) as '"+displayName+"' "+commaSeperatorRequired+" ");
								}catch(Exception e){
									columnValues.add("--");
								}
								
							}else if(ColumnId.contains("|@@|")){

								// The number before "|@@|" selects control-flow values, which are
								// joined with commas per asset.
								String fieldName=ColumnId.split("\\|\\@\\@\\|")[0];

								int value=Integer.parseInt(fieldName);
								executionQuery.append("(select group_concat(ad.AssetValue separator ',') from assetcontrolflowdetails ad where ad.AssetID = a.assetID and ad.AssetDetailsID =  "+value+") as '"+this.columnNames.get(i)+"' "+commaSeperatorRequired+" ");
							}else if(ColumnId.contains("|==|")){
								// Resolves a component table and column, as in the scope loop, and
								// selects that column for the asset.
								String tempFieldName=ColumnId.split("\\|\\=\\=\\|")[0];

								String[] fieldName=tempFieldName.split("_");
								int fieldID=Integer.parseInt(fieldName[0]);
								int componentID=Integer.parseInt(fieldName[1]);

								String tableName="";
								String columnName="";
								rs=st.executeQuery("SELECT TableName FROM assetcomponents where ComponentID="+componentID);
								while(rs.next()){
									tableName=rs.getString(1);

								}
								rs.close();
								rs=st.executeQuery("SELECT ColumnName FROM assetcomponentfixedfields where FieldID="+fieldID);
								while(rs.next()){

									columnName=rs.getString(1);
								}

								rs.close();
								executionQuery.append("(select "+columnName+" from "+tableName+" ad where ad.AssetID = a.assetID) as '"+this.columnNames.get(i)+"' "+commaSeperatorRequired+" ");

							}
							else
							{	
								// Plain numeric ids join all matching assetdetails values with
								// commas. A non-numeric id throws NumberFormatException, which
								// goes to the fallback below.
								int value=Integer.parseInt(ColumnId);
								executionQuery.append("(select group_concat(ad.AssetValue separator ',') from assetdetails ad where ad.AssetID = a.assetID and ad.ItemDetailsID =  "+value+") as '"+this.columnNames.get(i)+"' "+commaSeperatorRequired+" ");
							} 
						}catch(Exception e){


							// Expects "table.column|@@|ids": "assetmaster.Project|@@|7" gives
							// column Project and ids "7". Other shapes throw again and end the
							// report through the outer catch.
							String fieldName=ColumnId.split("\\|\\@\\@\\|")[0];
							String assetDetailsId=ColumnId.split("\\|\\@\\@\\|")[1];
							String[] ArrTableName=fieldName.split("\\.");
							String Value="";
							String tempValue="";
							String tableColName="";



							tableColName=ArrTableName[1]; 
							String tableColValue="";
							String Assetdisplaysubquery="";
							// Item-type range filter chosen by the display setting; "2" and any
							// other value add no filter.
							if(displayType.equalsIgnoreCase("0"))
							{
								Assetdisplaysubquery = " and (assetitemtype_master.ItemTypeID < 10000 or assetitemtype_master.ItemTypeID > 19999) and assetitemtype_master.ItemtypeId in ("+ItemTypeIds+")";
							}
							else if(displayType.equalsIgnoreCase("1"))
							{
								Assetdisplaysubquery = " and assetitemtype_master.ItemTypeID > 10000  and assetitemtype_master.ItemtypeId in ("+ItemTypeIds+")";
							}
							if(displayType.equalsIgnoreCase("2"))
							{
								Assetdisplaysubquery = "";
							}
							tableColValue=tableColName;

							if(tableColName.contains("ItemTypeID"))
							{
								executionQuery.append("(select assetitemtype_master.ItemType from  assetitemtype_master where assetitemtype_master.ItemTypeID=a.ItemTypeID"+Assetdisplaysubquery+") as '"+this.columnNames.get(i)+"' "+commaSeperatorRequired+" ");
							}
							else if(tableColName.equalsIgnoreCase("FilterID"))
							{
								executionQuery.append("(select assetflowdetails.value from  assetflowdetails where assetflowdetails.FlowDetailsID=a.FilterID and assetflowdetails.ModuleId in ("+AssetModuleID+")) as '"+this.columnNames.get(i)+"' "+commaSeperatorRequired+" ");
							}
							else if(tableColName.equalsIgnoreCase("UserID"))
							{
								executionQuery.append("(select usermgmt_master.FullName from  usermgmt_master where usermgmt_master.UserID=a.UserID) as '"+this.columnNames.get(i)+"' "+commaSeperatorRequired+" ");
							}

							else if(tableColName.equalsIgnoreCase("Project")) 
							{
								executionQuery.append("(select misc_details.CategoryValue from  misc_details where misc_details.MID=3 and misc_details.CategoryID=a.Project and misc_details.ModuleId in ("+AssetModuleID+")) as '"+this.columnNames.get(i)+"' "+commaSeperatorRequired+" ");

							}
							else if(tableColName.equalsIgnoreCase("SystemID"))
							{
								executionQuery.append("(select inventorymaster.HostName from  inventorymaster where inventorymaster.SystemID=a.SystemID and inventorymaster.SiteID=a.siteID) as '"+this.columnNames.get(i)+"' "+commaSeperatorRequired+" ");
							}else if(tableColName.equalsIgnoreCase("SiteName")) 
							{
								executionQuery.append("(select misc_details.CategoryValue from  misc_details where misc_details.MID=7 and misc_details.CategoryID=a.SiteName and misc_details.ModuleId in ("+AssetModuleID+")) as '"+this.columnNames.get(i)+"' "+commaSeperatorRequired+" ");
							}

							else if(tableColName.equalsIgnoreCase("Location"))
							{
								executionQuery.append("(select servicedesklocationmaster.LocationName from  servicedesklocationmaster where servicedesklocationmaster.LocationID=a.Location) as '"+this.columnNames.get(i)+"' "+commaSeperatorRequired+" ");
							}
							else if(tableColName.equalsIgnoreCase("Department"))
							{
								executionQuery.append("(select departmentmaster.DepartmentName from  departmentmaster where departmentmaster.DepartmentID=a.Department) as '"+this.columnNames.get(i)+"' "+commaSeperatorRequired+" ");
							}
							else if(tableColName.equalsIgnoreCase("SiteID")) // sitemaster
							{
								executionQuery.append("(select sitemaster.SiteName from  sitemaster where sitemaster.SiteID=a.SiteID) as '"+this.columnNames.get(i)+"' "+commaSeperatorRequired+" ");
							}
							else if(tableColName.equalsIgnoreCase("SystemName")) // System Name
							{
								// SystemName falls back to control-flow values whose detail ids
								// come from the text after "|@@|".
								executionQuery.append("(select assetcontrolflowdetails.AssetValue from  assetcontrolflowdetails where assetcontrolflowdetails.SiteID=a.SiteID and assetcontrolflowdetails.AssetID = a.assetID and assetcontrolflowdetails.AssetDetailsID in ("+assetDetailsId+")) as '"+this.columnNames.get(i)+"' "+commaSeperatorRequired+" ");
							}
							else
							{
								// Any other column name is read straight from the assetmaster row.
								executionQuery.append("(select a."+tableColName+") as '"+this.columnNames.get(i)+"' "+commaSeperatorRequired+" ");
							}
						}
					}
				}
			}

			// The same display-type filter, written against alias aitm for the main FROM clause.
			String Assetdisplaysubquery="";
			if(displayType.equalsIgnoreCase("0"))
			{
				Assetdisplaysubquery = " and (aitm.ItemTypeID < 10000 or aitm.ItemTypeID > 19999) and aitm.ItemTypeID in ("+ItemTypeIds+")";
			}
			else if(displayType.equalsIgnoreCase("1"))
			{
				Assetdisplaysubquery = " and aitm.ItemTypeID > 10000 and aitm.ItemTypeID in ("+ItemTypeIds+")";
			}
			if(displayType.equalsIgnoreCase("2"))
			{
				Assetdisplaysubquery = "";
			}
			// With no saved condition, the select has no group by. Otherwise whereCondition is
			// appended, and rows are grouped by a.assetid.
			if(whereCondition.trim().equalsIgnoreCase("")){
				executionQuery.append(" from assetmaster a,assetitemtype_master aitm where a.status=0 and  a.itemtypeid = aitm.itemtypeid and a.IsArchived=0 and aitm.ItemtypeId in("+ItemTypeIds+") and aitm.isdisplay <> 0 "+Assetdisplaysubquery);
			}else{
				executionQuery.append(" from assetmaster a,assetitemtype_master aitm where a.status=0 and a.assetID not in (0) and a.itemtypeid = aitm.itemtypeid and a.IsArchived=0 and aitm.ItemtypeId in("+ItemTypeIds+") and aitm.isdisplay <> 0 "+Assetdisplaysubquery+" and "+whereCondition+"group by a.assetid");
			}
			logger.info(" **** DEBUG :: In AssetCallSummaryReport :: executionQuery :: "+executionQuery);
			rs=st.executeQuery(executionQuery.toString());



			ResultSetMetaData rsmt=rs.getMetaData();
			while(rs.next())
			{

				// Each row starts with the next serial (1, 2, 3, ...), then adds one entry per
				// result column. A row is therefore 1 plus the column count wide.
				columnValues.add(""+(++count));
				for(int i=1; i<= rsmt.getColumnCount();i++)
				{	
					// Null and empty strings are both stored as "--".
					if(rs.getString(i)!=null && !rs.getString(i).equalsIgnoreCase(""))
					{
						String data=rs.getString(i);
						columnValues.add(data);
					}
					else
					{
						columnValues.add("--");
					}
				}
			}
			rs.close();
			// rs1 is only set when a custom asset field was looked up.
			if(rs1 != null)
				rs1.close();
			if (rs != null ){
				rs.close();
			}
		}catch(Exception e)
		{
			// Logs the message and each stack frame; the method still returns whatever rows were
			// collected before the failure.
			StackTraceElement[] stackTrace = null;
			stackTrace=e.getStackTrace();
			logger.error("In  AssetCallSummaryReport.java:: " +e.getMessage());
			for(int i=0;i<stackTrace.length;i++)
			{
				logger.error(" -- "+stackTrace[i].toString());
			}
		}
		finally{
			// Closes the statements and the connection; result sets are closed inside the main
			// block.
			try{
				if(st1 !=null)
				{
					st1.close();
				}
				if(st !=null)
				{
					st.close();
				}
				if(st2 !=null)
				{
					st2.close();
				}
				if(pst !=null)
				{
					pst.close();
				}
				if(conn != null){
					conn.close();
				}
			}catch(Exception e)
			{
				StackTraceElement[] stackTrace = null;
				stackTrace=e.getStackTrace();
				logger.error("In  finally block of AssetCallSummaryReport.java:: " +e.getMessage());
				for(int i=0;i<stackTrace.length;i++)
				{
					logger.error(" -- "+stackTrace[i].toString());
				}
			}
		}
		// An empty list means the query returned no rows or failed before the first row was read.
		return columnValues;
	}
}
