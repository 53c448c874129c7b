/*
 * Builds the rows of a per-system, per-poller checkbox grid for one site and device category, and
 * returns them as JSON with a total for paging. It also has two helpers that rewrite checkbox
 * HTML. getPerformanceVector first lists the configurable pollers for the category. It then runs
 * one large query that yields one row per system and poller. While walking those rows in order, a
 * column counter fills one checkbox string per poller and emits a DomainsVector when a system's
 * last column is reached. A second query counts the matching systems. enableAndCheck and
 * checkLicense rewrite the disabled, value or checked attributes of a checkbox fragment. Both
 * database methods open and close their own tenant connection.
 */
package sapphire.reports;

import sapphire.utils.connection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.servlet.http.HttpSession;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.xnap.commons.i18n.I18n;

public class PerformanceMgmt {
	/**
	 * Class-wide logger; getPerformanceVector writes each failure's message to it, followed by one
	 * line per stack frame.
	 */
	static Log logger = LogFactory.getLog("teckno.log");
	/**
	 * Accepts a blank string or a case-insensitive LIMIT clause, with optional surrounding
	 * whitespace. Examples that match are "limit 10", "limit 0, 10" and "LIMIT 10 OFFSET 20". The
	 * limit text is pasted into SQL rather than bound, so this pattern is the only gate on its
	 * form.
	 */
	private static final Pattern LIMIT_CLAUSE = Pattern.compile("(?i)\\s*(limit\\s+\\d+(\\s*,\\s*\\d+|\\s+offset\\s+\\d+)?)?\\s*");
	
	/**
	 * Wraps a column name in MySQL backticks and doubles any backtick inside it, so a`b becomes
	 * `a``b` and the name stays one identifier.
	 */
	private static String quoteIdentifier(String name){
		return "`" + name.replace("`", "``") + "`";
	}
	
	/**
	 * Returns {"rows": [...DomainsVector...], "total": n}. On any exception the error is logged
	 * and the method still returns whatever rows were built so far. In that case total stays 0
	 * unless the count query had already run. session must carry LANGUAGE_UNICODE and TELANTNAME.
	 * deviceCategory must parse as an int. sort, dir and searchText must be non-null.
	 */
	public JSONObject getPerformanceVector(String deviceCategory,String siteID,String searchText, String sort, String dir, String limitCondition, HttpSession session){
		Connection conn = null;
		PreparedStatement pst =null,pst1=null,pst2=null;
		ResultSet rs = null,rs1 = null,rs2 = null;
		Vector vector = null;
		DomainsVector form = null;
		int total=0;
		JSONObject result = new JSONObject();
		try{
			// The translator chosen by the session language supplies the image titles that are
			// written into the SQL string literals below.
			I18n i18n = (I18n) Sapphire.LANGUAGE_MAP.get((String) session.getAttribute("LANGUAGE_UNICODE"));
			String telantName = (String)session.getAttribute("TELANTNAME");
			conn =new connection().getConnection(telantName);
			vector = new Vector<DomainsVector>();
			String Sys_HostName = "",Site_ID="",Sys_ID="",Checkbox18="",Checkbox19="";
			int dataCollType=0,isvpnClient=0;boolean isDisabled=false;
			String FirstCheckbox="",Checkbox0="",Checkbox1="",Checkbox2="",Checkbox3="",Checkbox4="",Checkbox5="",Checkbox6="",Checkbox7="";
			String Checkbox8="",Checkbox9="",Checkbox10="",Checkbox11="",Checkbox12="",Checkbox13="",Checkbox14="",Checkbox15="";
			String Checkbox16="",Checkbox17="",Checkbox20="",Checkbox21="",Checkbox22="",instanceImg="",IP_Address="";
			String search = "",searchCount = "";
			// The search clause is built once but used in two places with different prefixes.
			// "and" extends the paging subquery of the grid query; "where" filters the derived
			// table of the count query.
			if(!searchText.trim().equals("")){
				search = " and (HostName LIKE ? OR IPAddress LIKE ?)";
				searchCount = " where (HostName LIKE ? OR IPAddress LIKE ?)";
			}
			// A null limit is treated as no limit. Any other text that fails LIMIT_CLAUSE throws,
			// which lands in the catch below and yields an empty result.
			if(limitCondition == null){
				limitCondition = "";
			}
			if(!LIMIT_CLAUSE.matcher(limitCondition).matches()){
				throw new IllegalArgumentException("Invalid limit condition: " + limitCondition);
			}
			// Any dir other than DESC, ignoring case, becomes ASC. The loop below still compares
			// the raw dir, so "desc " with padding sorts DESC here but walks as ASC there.
			String sortDir = dir.trim().equalsIgnoreCase("DESC") ? "DESC" : "ASC";
			// Only the two named sorts use sortDir. Any other column is backtick-quoted with no
			// direction, which MySQL sorts ascending. The named sorts keep one system's poller
			// rows adjacent, ordered by numeric poller id, which the column walk below relies on.
			if(sort.equals("domainName")){
				sort = "Hostname " + sortDir+",SiteName "+sortDir+",CAST(Pollerid AS SIGNED) " + sortDir ;
			}else if(sort.equals("col26")){
				sort = "SiteName " + sortDir+",Hostname "+sortDir+",CAST(Pollerid AS SIGNED) " + sortDir ;
			}else{
				sort = quoteIdentifier(sort);
			}
			String orderBy = " order by " + sort;
			// Lists the distinct resource-configurable pollers mapped to this device category.
			// Their count sets the number of checkbox columns each system row has.
			pst=conn.prepareStatement("Select pm.PollerID, pm.PollerType from pollermaster pm, performanceschemamap psm, devicetypes dt,performanceconfigmap pcm where pm.IsResourceConfigurable = 1 and psm.PollerID = pm.PollerID and dt.DeviceID = pcm.DeviceID and psm.PerformanceConfigID=pcm.PerformanceConfigID and pcm.DeviceCategoryID =? group by pm.PollerID");
			pst.setInt(1, Integer.parseInt(deviceCategory));
			rs = pst.executeQuery();
			int pollers=0,columnCount=0;
			String pollerIDs="";
			while(rs.next()){
				pollers++;
				if(pollerIDs.equals("")){
					pollerIDs = rs.getString(1);
				}else{
					pollerIDs = pollerIDs + "," + rs.getString(1);
				}
			}
			rs.close();pst.close();
			// With no pollers, pollerIDs is empty, and splitting "" yields one element.
			// columnCount is then 1 while pollers stays 0.
			columnCount = pollerIDs.split(",").length;
			StringBuilder query = new StringBuilder();
			// Prepared once and re-run per row. It counts the performance configs for a device,
			// which decides whether the instance editor image is clickable.
			pst1= conn.prepareStatement("SELECT count(performanceconfigid) FROM performanceconfigmap WHERE deviceid = ?");
			// Prepared once. It finds whether a system has an active probe (status 1) at the same
			// site whose host name equals the system's original host name.
			pst2= conn.prepareStatement("select i.siteID,i.systemId from inventorymaster i inner join probemaster p on p.siteID = i.siteID and p.hostName =i.originalHostName where p.status = 1 AND i.siteID = ? AND i.SystemID = ? order by i.siteId");
			// The grid query is a UNION ALL of two selects. The first covers pollers with a schema
			// mapping for the system's own device. The second covers category pollers with no
			// mapping for the device; their PollerStatus is disabled unless a perf_poller row
			// exists. Both return 15 columns: SystemID, Hostname, ipaddress, pollerid,
			// PollerStatus (checkbox attribute HTML), IsInstanceBased, configpoll, Enabled, Status
			// (image HTML), DataCollectionStatus, DeviceID, SiteName, siteID, DataCollectionType,
			// IsVPNClient.
			query.append("SELECT * FROM ( SELECT t.* FROM((SELECT i.SystemID,i.Hostname,i.ipaddress,pm.pollerid, IF(i.DataCollectiontime IS NULL OR i.DataCollectiontime = '0000-00-00 00:00',' disabled value=\\'0\\'/>', ");
			// PollerStatus resolves in order. No collection time gives disabled. Partial
			// collection with resource config but no perf_poller row gives disabled. Failed
			// collection with resource config but no perf_poller row gives disabled. No attribute
			// schema for the device's collection type gives disabled. Otherwise an existing
			// perf_poller row gives checked value 2, and no row gives value 1.
			query.append(" IF(i.DataCollectionStatus >0 AND i.DataCollectionStatus !=2 AND (SELECT COUNT(SystemID) FROM inventorypartialdcinfo WHERE SystemID=i.systemid AND SiteID=i.siteid AND STATUS=-1 ) > 0 AND (SELECT COUNT(id) FROM perf_resourceconfiguration WHERE pollerid =pm.pollerid)> 0 AND (SELECT COUNT(uid) FROM perf_poller pp WHERE pp.SiteID = i.SiteID AND pp.SystemID = i.SystemID AND pp.PollerID = pm.PollerID)=0,' disabled value=\\'0\\'/>', ");
			query.append(" IF(i.DataCollectionStatus <= 0 AND (SELECT COUNT(id) FROM perf_resourceconfiguration WHERE pollerid =pm.pollerid)> 0 AND (SELECT COUNT(uid) FROM perf_poller pp WHERE pp.SiteID = i.SiteID AND pp.SystemID = i.SystemID AND pp.PollerID = pm.PollerID)=0,' disabled value=\\'0\\'/>',");
			query.append(" IF((SELECT COUNT(*) FROM performanceconfigmap pcm INNER JOIN performanceschemamap psm ON pcm.PerformanceConfigID=psm.PerformanceConfigID");
			query.append(" INNER JOIN performanceattributeschema pas ON pas.SchemaID=psm.SchemaID AND pas.PollerID=psm.PollerID WHERE pcm.deviceID=i.deviceid");
			query.append(" AND pcm.devicecategoryid=i.devicecategoryid AND pas.datacollectiontype=i.DataCollectionType)=0,' disabled value=\\'0\\'/>',");
			query.append(" (SELECT IF(COUNT(*) > 0, ' checked value=\\'2\\' />',' value=\\'1\\'/>') FROM perf_poller pp WHERE pp.SiteID = i.SiteID AND pp.SystemID = i.SystemID AND pp.PollerID = pm.PollerID)))))AS 'PollerStatus', ");
			query.append(" pm.IsInstanceBased,i.configpoll,(SELECT IF(pi.enabled =1, 1,IF(pi.enabled=0,0,'')) FROM perf_poller pp,Perf_instance PI WHERE pp.SiteID = i.SiteID AND pp.SystemID = i.SystemID AND pp.PollerID =pm.PollerID AND pp.UID=pi.UID ORDER BY pi.enabled DESC LIMIT 1) AS 'Enabled',(SELECT CASE i.DataCollectionStatus WHEN 1 THEN IF((SELECT SystemID FROM inventorypartialdcinfo WHERE SystemID=i.systemid AND SiteID=i.siteid AND STATUS=-1 LIMIT 1) IS NOT NULL,'<img src=\\'orange_dot.gif\\' title=\\'"+i18n.tr("Inventory data collection success(partial)")+"\\'/>','<img src=\\'green_dot.gif\\' title=\\'"+i18n.tr("Inventory data collection success")+"\\'></img>') WHEN 2  THEN '<img src=\\'red_dot.gif\\' title=\\'"+i18n.tr("Inventory data collection in progress")+"\\'></img>' ELSE '<img src=\\'red_dot.gif\\' title=\\'"+i18n.tr("Inventory data collection failed")+"\\' ></img>' END) AS 'Status',i.DataCollectionStatus,");
			query.append(" i.DeviceID,site.SiteName,i.siteID,i.DataCollectionType,i.IsVPNClient FROM pollermaster pm, inventorymaster i,sitemaster site WHERE isResourceConfigurable = 1 AND i.DataCollectionType!=11 AND");
			query.append(" EXISTS (SELECT psm.pollerid FROM performanceschemamap psm,performanceconfigmap pcm,devicetypes dt WHERE");
			query.append(" psm.PerformanceConfigID=pcm.Performanceconfigid AND pcm.DeviceID = i.DeviceID AND psm.PollerID = pm.PollerID AND dt.DeviceID = pcm.DeviceID)");
			query.append(" AND i.DeviceCategoryID =? AND i.SiteID =?  AND site.siteID=i.siteID) UNION ALL (SELECT i.SystemID,i.Hostname,i.ipaddress,pm.pollerid,(SELECT IF(COUNT(*)=0,' disabled value=\\'0\\'/>', IF((SELECT COUNT(*)  FROM performanceconfigmap pcm ");
			query.append(" INNER JOIN performanceschemamap psm ON pcm.PerformanceConfigID=psm.PerformanceConfigID");
			query.append(" INNER JOIN performanceattributeschema pas ON pas.SchemaID=psm.SchemaID AND pas.PollerID=psm.PollerID WHERE pcm.deviceID=i.deviceid");
			query.append(" AND pcm.devicecategoryid=i.devicecategoryid AND pas.datacollectiontype=i.DataCollectionType)=0,' disabled value=\\'0\\'/>', IF(COUNT(*) >0, 'checked value=\\'2\\' />','value=\\'1\\'/>'))) FROM perf_poller pp WHERE");
			query.append(" pp.SiteID = i.SiteID AND pp.SystemID = i.SystemID AND pp.PollerID = pm.PollerID) AS 'PollerStatus' , pm.IsInstanceBased,i.configpoll,");	
			query.append(" (SELECT IF(COUNT(pi.uid) = 0, -1,IF(COUNT(pi.uid) > 0,pi.enabled,2)) FROM perf_poller pp,Perf_instance PI WHERE pp.siteid = pi.siteid AND pp.uid=pi.uid");
			query.append(" AND pp.SiteID = i.SiteID AND pp.SystemID = i.SystemID AND pp.PollerID =pm.PollerID) AS 'Enabled',(SELECT CASE i.DataCollectionStatus WHEN 1 THEN IF((SELECT SystemID FROM inventorypartialdcinfo WHERE SystemID=i.systemid AND SiteID=i.siteid AND STATUS=-1 LIMIT 1) IS NOT NULL,'<img src=\\'orange_dot.gif\\' title=\\'"+i18n.tr("Inventory data collection success(partial)")+"\\'/>', '<img src=\\'green_dot.gif\\' title=\\'"+i18n.tr("Inventory data collection success")+"\\'></img>') WHEN 2 THEN");
			query.append(" '<img src=\\'red_dot.gif\\' title=\\'"+i18n.tr("Inventory data collection in progress")+"\\'></img>' ELSE '<img src=\\'red_dot.gif\\' title=\\'"+i18n.tr("Inventory data collection failed")+"\\' ></img>' END) AS 'Status',i.DataCollectionStatus,i.DeviceID,site.SiteName,i.siteID,i.DataCollectionType,i.IsVPNClient");
			query.append(" FROM pollermaster pm, inventorymaster i,sitemaster site WHERE isResourceConfigurable = 1 AND i.DataCollectionType!=11 AND NOT EXISTS");
			query.append(" (SELECT psm.pollerid FROM performanceschemamap psm,performanceconfigmap pcm, devicetypes dt WHERE psm.PerformanceConfigID=pcm.Performanceconfigid AND");
			query.append(" pcm.DeviceID = i.DeviceID AND psm.PollerID = pm.PollerID AND dt.DeviceID = pcm.DeviceID) AND i.DeviceCategoryID =? AND i.SiteID =? AND");
			query.append(" EXISTS (SELECT pm1.PollerID FROM pollermaster pm1, performanceschemamap psm, devicetypes dt, performanceconfigmap pcm WHERE");
			query.append(" pm1.IsResourceConfigurable = 1 AND psm.PollerID = pm1.PollerID and psm.PollerID=pm.PollerID AND dt.DeviceID = pcm.DeviceID AND psm.PerformanceConfigID=pcm.PerformanceConfigID AND");
			query.append(" pcm.DeviceCategoryID =? GROUP BY pm1.PollerID)AND site.siteID=i.siteID))t INNER JOIN  (SELECT @row:=@row+1 AS 'Row',ipaddress,siteid, systemid FROM");
			// The limit is applied to this inventory subquery, not to the union. Paging therefore
			// counts systems rather than poller rows: "limit 0,10" returns every poller row of 10
			// systems. @row numbers those systems after (SELECT @row:=0) resets it.
			query.append(" ((SELECT siteid,systemid,ipaddress FROM inventorymaster i WHERE  i.managenode = 1 and i.DataCollectionType!=11 and i.devicecategoryid = ? and i.SiteID =? "+search+" ORDER BY systemid "+limitCondition+"))temp,(SELECT @row:=0) AS r)temp ON"); 
			query.append(" t.SystemID=temp.SystemID AND t.siteid=temp.siteid) AS tmp ").append(orderBy);
			// Placeholders in order are: category, site (mapped branch); category, site, category
			// (unmapped branch and its EXISTS); category, site (paging subquery); then the two
			// search patterns when a search is given.
			pst = conn.prepareStatement(query.toString());
			pst.setInt(1, Integer.parseInt(deviceCategory));
			pst.setString(2, siteID);
			pst.setInt(3, Integer.parseInt(deviceCategory));
			pst.setString(4, siteID);
			pst.setInt(5, Integer.parseInt(deviceCategory));
			pst.setInt(6, Integer.parseInt(deviceCategory));
			pst.setString(7, siteID);
			if(!searchText.trim().equals("")){
				pst.setString(8, "%"+searchText+"%");
				pst.setString(9, "%"+searchText+"%");
			}
			rs = pst.executeQuery();
			// count is the 1-based column of the current poller within its system. pollID is that
			// row's poller id.
			int count=0,pollID=0;
			String isRowcheck="0";
			String firstcheckboxEnable = "";
			// lastSystemKey caches the probe lookup per run of consecutive rows for one system.
			// temp_Sys_HostName suppresses a second emit when consecutive systems produce
			// identical host-name HTML.
			String deviceID="-1",pollerStatus="",temp_Sys_HostName="",lastSystemKey="",siteName="";
			boolean isProbe = false;
			// each system spans one row per poller; count walks the poller columns (backwards for DESC)
			if(dir.trim().equalsIgnoreCase("DESC")){
				count=columnCount+1;
			}
			// FirstBox is -1 until the first row. Rows with Enabled 0 set it to 0 only while it is
			// not 1, and any other row sets it to 1. It is not reset between systems, so once 1 it
			// stays 1 for the rest of the result.
			int FirstBox = -1;
			while(rs.next()){
				isDisabled = false;
				siteName = rs.getString(12);
				Site_ID =rs.getString(13);
				Sys_ID = rs.getString(1);
				// The site and system pair is joined with "$$" only to compare consecutive rows.
				// The HTML ids below use a single "$".
				String systemKey = Site_ID +"$$"+ Sys_ID;
				// The status image HTML is placed before the escaped host name. The IP is
				// XML-escaped because it ends up inside a title attribute.
				Sys_HostName = rs.getString(9) + "&nbsp;&nbsp;" + StringEscapeUtils.escapeHtml(rs.getString(2));
				IP_Address = StringEscapeUtils.escapeXml(rs.getString(3));
				pollID =rs.getInt(4);
				String isExists ="";
				String param = "1";
				deviceID = rs.getString(11);
				dataCollType = rs.getInt(14);
				isvpnClient = rs.getInt(15);
				// This combination of collection type, VPN client flag and device id disables
				// every checkbox for the system.
				if(dataCollType ==4 && isvpnClient ==1 && NumberUtils.toInt(deviceID) ==9){
					isDisabled = true;
				}
				// getInt returns 0 for SQL NULL, so the getString check keeps NULL Enabled values
				// out of this branch. Only a real 0 marks the poller with status=0 and passes
				// param 0 to the click handlers.
				if(rs.getInt(8)==0 && rs.getString(8)!= null){
					isExists = "status=0";
					param = "0";
					if(FirstBox != 1){
						FirstBox = 0;
					}
				}
				else{
					FirstBox = 1;
				}
				// The probe query runs only when the site or system changes from the previous row,
				// so rows must arrive grouped by system for one lookup per system.
				if(!systemKey.equals(lastSystemKey)){
					pst2.setString(1, Site_ID);
					pst2.setString(2, Sys_ID);
					rs2= pst2.executeQuery();
					isProbe=rs2.next();
					rs2.close();
					lastSystemKey = systemKey;
				}
				firstcheckboxEnable="";
				if(rs.getInt(10) == 2 || isProbe)
					firstcheckboxEnable="disabled";
				// A system starts at count 0 for ASC or columnCount+1 for DESC. At that point the
				// row-level checkbox is rebuilt and isRowcheck is cleared. The row checkbox is
				// always disabled for category "23" or a disabled system; otherwise it is disabled
				// only when collection is in progress or a probe exists.
				if(count == 0 || count == columnCount+1){
					isRowcheck ="0";
					if(deviceCategory.equalsIgnoreCase("23") || isDisabled){
						FirstCheckbox ="<input type='checkbox' disabled name='check"+Site_ID+"$"+Sys_ID+"' id='check"+Site_ID+"$"+Sys_ID+"' onclick=\"rowchk('"+Site_ID+"$"+Sys_ID+"','"+pollerIDs+"',"+param+")\"  /> <input type='hidden' name='Sys_id' id='Sys_id' value='"+Site_ID+"$"+Sys_ID+"' /><input type='hidden' name='pollerIDs' id='pollerIDs' value='"+pollerIDs+"' />";
					}else{
						FirstCheckbox ="<input type='checkbox' "+firstcheckboxEnable+" name='check"+Site_ID+"$"+Sys_ID+"' id='check"+Site_ID+"$"+Sys_ID+"' onclick=\"rowchk('"+Site_ID+"$"+Sys_ID+"','"+pollerIDs+"',"+param+")\"  /> <input type='hidden' name='Sys_id' id='Sys_id' value='"+Site_ID+"$"+Sys_ID+"' /><input type='hidden' name='pollerIDs' id='pollerIDs' value='"+pollerIDs+"' />";
					}
				}String ischecked =  rs.getString(5);
				// Enabled 2 or a disabled system turns a checked box into a disabled one. For
				// example, " checked value='2' />" becomes " disabled value='2' />".
				if(rs.getInt(8)==2 || isDisabled){
					ischecked = ischecked.replace("checked", "disabled");
				}
				pollerStatus = ischecked;
				// For poller 1 on these specific device ids with DataCollectionStatus 1, a
				// disabled box is re-enabled as value 1.
				if(((pollID == 1 && deviceID.equals("2266")) || (pollID == 1 && deviceID.equals("2267")) || (pollID == 1 && deviceID.equals("2273")) || (pollID == 1 && deviceID.equals("2275")) || (pollID == 1 && deviceID.equals("2276"))) && rs.getInt(10)==1){
					pollerStatus = pollerStatus.replace(" disabled value='0'/>", " value='1'/>");
				}
				if(isDisabled){
					pollerStatus = pollerStatus.replace(" value='1'/>", " disabled value='1'/>");
				}
				// The row checkbox may later be pre-checked. This happens once any of the system's
				// pollers has a non-zero Enabled (NULL counts as 0) or its configpoll is 1.
				if((rs.getInt(8) != 0 || rs.getInt(7)==1) && isRowcheck.equals("0")){
					isRowcheck ="1";
				}
				// A system with a probe gets every poller box disabled; the check keeps the
				// attribute from being added twice.
				if(isProbe && !pollerStatus.contains(" disabled"))
					pollerStatus = " disabled " + pollerStatus;
				// count moves one column per row. For ASC with 3 pollers it goes 1, 2, 3 and fills
				// Checkbox0 to Checkbox2. For DESC with columnCount 3 it starts at 4 and goes 3,
				// 2, 1, filling Checkbox2 down to Checkbox0, so the reversed poller order still
				// lands in the same slots.
				if(dir.equalsIgnoreCase("DESC")){
					count=count-1;
				}
				else{
					count=count+1;
				}
				// Only columns 1 to 23 have a slot, so pollers past the 23rd get no checkbox. The
				// Checkbox strings and instanceImg keep their values across systems; only the
				// slots reached for a system are overwritten.
				if(count==1){
					Checkbox0="<input type='checkbox' name='check"+Site_ID+"$"+Sys_ID+"_"+pollID+"' id='check"+Site_ID+"$"+Sys_ID+"_"+pollID+"' onclick='indivisualchk("+Site_ID+","+Sys_ID+","+pollID+","+param+")' "+isExists+" "+ pollerStatus+"";
				}if(count==2){
					Checkbox1="<input type='checkbox' name='check"+Site_ID+"$"+Sys_ID+"_"+pollID+"' id='check"+Site_ID+"$"+Sys_ID+"_"+pollID+"' onclick='indivisualchk("+Site_ID+","+Sys_ID+","+pollID+","+param+")'  "+isExists+" "+pollerStatus+"";
				}if(count==3){
					Checkbox2="<input type='checkbox' name='check"+Site_ID+"$"+Sys_ID+"_"+pollID+"' id='check"+Site_ID+"$"+Sys_ID+"_"+pollID+"' onclick='indivisualchk("+Site_ID+","+Sys_ID+","+pollID+","+param+")'  "+isExists+" "+pollerStatus+"";
				}if(count==4){
					Checkbox3="<input type='checkbox' name='check"+Site_ID+"$"+Sys_ID+"_"+pollID+"' id='check"+Site_ID+"$"+Sys_ID+"_"+pollID+"' onclick='indivisualchk("+Site_ID+","+Sys_ID+","+pollID+","+param+")'  "+isExists+" "+pollerStatus+"";
				}if(count==5){
					Checkbox4="<input type='checkbox' name='check"+Site_ID+"$"+Sys_ID+"_"+pollID+"' id='check"+Site_ID+"$"+Sys_ID+"_"+pollID+"' onclick='indivisualchk("+Site_ID+","+Sys_ID+","+pollID+","+param+")' "+isExists+"  "+pollerStatus+"";
				}if(count==6){
					Checkbox5="<input type='checkbox' name='check"+Site_ID+"$"+Sys_ID+"_"+pollID+"' id='check"+Site_ID+"$"+Sys_ID+"_"+pollID+"' onclick='indivisualchk("+Site_ID+","+Sys_ID+","+pollID+","+param+")' "+isExists+"  "+pollerStatus+"";
				}if(count==7){
					Checkbox6="<input type='checkbox' name='check"+Site_ID+"$"+Sys_ID+"_"+pollID+"' id='check"+Site_ID+"$"+Sys_ID+"_"+pollID+"' onclick='indivisualchk("+Site_ID+","+Sys_ID+","+pollID+","+param+")' "+isExists+"  "+pollerStatus+"";
				}if(count==8){
					Checkbox7="<input type='checkbox' name='check"+Site_ID+"$"+Sys_ID+"_"+pollID+"' id='check"+Site_ID+"$"+Sys_ID+"_"+pollID+"' onclick='indivisualchk("+Site_ID+","+Sys_ID+","+pollID+","+param+")' "+isExists+" "+pollerStatus+"";
				}if(count==9){
					Checkbox8="<input type='checkbox' name='check"+Site_ID+"$"+Sys_ID+"_"+pollID+"' id='check"+Site_ID+"$"+Sys_ID+"_"+pollID+"' onclick='indivisualchk("+Site_ID+","+Sys_ID+","+pollID+","+param+")' "+isExists+"  "+pollerStatus+"";
				}if(count==10){
					Checkbox9="<input type='checkbox' name='check"+Site_ID+"$"+Sys_ID+"_"+pollID+"' id='check"+Site_ID+"$"+Sys_ID+"_"+pollID+"' onclick='indivisualchk("+Site_ID+","+Sys_ID+","+pollID+","+param+")' "+isExists+"  "+pollerStatus+"";
				}if(count==11){
					Checkbox10="<input type='checkbox' name='check"+Site_ID+"$"+Sys_ID+"_"+pollID+"' id='check"+Site_ID+"$"+Sys_ID+"_"+pollID+"' onclick='indivisualchk("+Site_ID+","+Sys_ID+","+pollID+","+param+")' "+isExists+"  "+pollerStatus+"";
				}if(count==12){
					Checkbox11="<input type='checkbox' name='check"+Site_ID+"$"+Sys_ID+"_"+pollID+"' id='check"+Site_ID+"$"+Sys_ID+"_"+pollID+"' onclick='indivisualchk("+Site_ID+","+Sys_ID+","+pollID+","+param+")' "+isExists+"  "+pollerStatus+"";
				}if(count==13){
					Checkbox12="<input type='checkbox' name='check"+Site_ID+"$"+Sys_ID+"_"+pollID+"' id='check"+Site_ID+"$"+Sys_ID+"_"+pollID+"' onclick='indivisualchk("+Site_ID+","+Sys_ID+","+pollID+","+param+")'  "+isExists+" "+pollerStatus+"";
				}if(count==14){
					Checkbox13="<input type='checkbox' name='check"+Site_ID+"$"+Sys_ID+"_"+pollID+"' id='check"+Site_ID+"$"+Sys_ID+"_"+pollID+"' onclick='indivisualchk("+Site_ID+","+Sys_ID+","+pollID+","+param+")' "+isExists+"  "+pollerStatus+"";
				}if(count==15){
					Checkbox14="<input type='checkbox' name='check"+Site_ID+"$"+Sys_ID+"_"+pollID+"' id='check"+Site_ID+"$"+Sys_ID+"_"+pollID+"' onclick='indivisualchk("+Site_ID+","+Sys_ID+","+pollID+","+param+")'  "+isExists+" "+pollerStatus+"";
				}if(count==16){
					Checkbox15="<input type='checkbox' name='check"+Site_ID+"$"+Sys_ID+"_"+pollID+"' id='check"+Site_ID+"$"+Sys_ID+"_"+pollID+"' onclick='indivisualchk("+Site_ID+","+Sys_ID+","+pollID+","+param+")' "+isExists+"  "+pollerStatus+"";
				}if(count==17){
					Checkbox16="<input type='checkbox' name='check"+Site_ID+"$"+Sys_ID+"_"+pollID+"' id='check"+Site_ID+"$"+Sys_ID+"_"+pollID+"' onclick='indivisualchk("+Site_ID+","+Sys_ID+","+pollID+","+param+")'  "+isExists+" "+pollerStatus+"";
				}if(count==18){
					Checkbox17="<input type='checkbox' name='check"+Site_ID+"$"+Sys_ID+"_"+pollID+"' id='check"+Site_ID+"$"+Sys_ID+"_"+pollID+"' onclick='indivisualchk("+Site_ID+","+Sys_ID+","+pollID+","+param+")'  "+isExists+" "+pollerStatus+"";
				}if(count==19){
					Checkbox18="<input type='checkbox' name='check"+Site_ID+"$"+Sys_ID+"_"+pollID+"' id='check"+Site_ID+"$"+Sys_ID+"_"+pollID+"' onclick='indivisualchk("+Site_ID+","+Sys_ID+","+pollID+","+param+")'  "+isExists+" "+pollerStatus+"";
				}if(count==20){
					Checkbox19="<input type='checkbox' name='check"+Site_ID+"$"+Sys_ID+"_"+pollID+"' id='check"+Site_ID+"$"+Sys_ID+"_"+pollID+"' onclick='indivisualchk("+Site_ID+","+Sys_ID+","+pollID+","+param+")'  "+isExists+" "+pollerStatus+"";
				}if(count==21){
					Checkbox20="<input type='checkbox' name='check"+Site_ID+"$"+Sys_ID+"_"+pollID+"' id='check"+Site_ID+"$"+Sys_ID+"_"+pollID+"' onclick='indivisualchk("+Site_ID+","+Sys_ID+","+pollID+","+param+")' "+isExists+"  "+pollerStatus+"";
				}if(count==22){
					Checkbox21="<input type='checkbox' name='check"+Site_ID+"$"+Sys_ID+"_"+pollID+"' id='check"+Site_ID+"$"+Sys_ID+"_"+pollID+"' onclick='indivisualchk("+Site_ID+","+Sys_ID+","+pollID+","+param+")' "+isExists+"  "+pollerStatus+"";
				}if(count==23){
					Checkbox22="<input type='checkbox' name='check"+Site_ID+"$"+Sys_ID+"_"+pollID+"' id='check"+Site_ID+"$"+Sys_ID+"_"+pollID+"' onclick='indivisualchk("+Site_ID+","+Sys_ID+","+pollID+","+param+")' "+isExists+"  "+pollerStatus+"";
				}
				// For instance-based pollers the image is built at count 1, which is the first row
				// in ASC and the last row in DESC. The image calls showInstances only if the
				// device has performance configs and the system is neither probed nor disabled.
				if(rs.getInt(6)!=0 && count ==1){
					pst1.setString(1, deviceID);
					rs1 = pst1.executeQuery();
					if(rs1.next()){
						if(rs1.getInt(1)>0 && !isProbe && !isDisabled)
							instanceImg ="<span style='cursor:pointer'><img src='editimage.png' onclick=\"showInstances("+Sys_ID+","+Site_ID+","+deviceCategory+",'','"+pollerIDs+"',"+pollers+")\" /></span>";
						else
							instanceImg ="<span><img src='editimage.png' /></span>";
					}
					rs1.close();
				}
				// The last column of a system has been reached. The system is finished: the host
				// name gets an IP tooltip, the row checkbox may gain " checked" and " status=0"
				// (replaceFirst targets its first " />"), and the bean is added.
				if((dir.equalsIgnoreCase("ASC") && pollers == count) || (dir.equalsIgnoreCase("DESC") && count == 1)){
					Sys_HostName="<span title='"+IP_Address+"'>"+Sys_HostName+"</span>";
					if(rs.getInt(7) == 1 && isRowcheck.equals("1"))
						FirstCheckbox = FirstCheckbox.replaceFirst(" />", " checked />");
					if(FirstBox==0)
						FirstCheckbox = FirstCheckbox.replaceFirst(" />", " status=0 />");
					// Slot 20 of the bean carries the system id, replacing any checkbox built for
					// column 20.
					Checkbox19=Sys_ID;
					if(!temp_Sys_HostName.equalsIgnoreCase(Sys_HostName)){
						form = new DomainsVector(FirstCheckbox,Sys_HostName,Checkbox0,Checkbox1,Checkbox2,Checkbox3,Checkbox4,Checkbox5,
								Checkbox6,Checkbox7,Checkbox8,Checkbox9,Checkbox10,Checkbox11,Checkbox12,Checkbox13,Checkbox14,Checkbox15,
								Checkbox16,Checkbox17,Checkbox18,Checkbox19,Checkbox20,Checkbox21,Checkbox22,instanceImg,siteName,"");
						vector.add(form);
						temp_Sys_HostName = Sys_HostName;
					}	
					// Resets the counter to the start value for the sort direction so the next row
					// opens a new system.
					if(dir.equalsIgnoreCase("DESC") && count == 1)
						count=columnCount+1;
					else
						count=0;
				}				
			}
			rs.close();pst.close();pst1.close();
			query = new StringBuilder();
			// Counts distinct site and system pairs over the same two-branch union, restricted to
			// managed nodes. The search filter applies to the derived table as a whole.
			// Placeholders are category, site, category, site, category, then the two search
			// patterns.
			query.append("SELECT count(distinct siteid,systemid) FROM ((SELECT i.siteID,i.SystemID,i.Hostname,i.ipaddress,pm.pollerid,if(i.DataCollectiontime is null or i.DataCollectiontime = '0000-00-00 00:00',' disabled value=\\'0\\'/>', if(i.DataCollectionStatus >0 and i.DataCollectionStatus !=2 and (Select count(SystemID) from inventorypartialdcinfo where SystemID=i.systemid and SiteID=i.siteid and Status=-1 ) > 0 and (SELECT count(id) FROM perf_resourceconfiguration where pollerid =pm.pollerid)> 0 and (select count(uid) FROM perf_poller pp where pp.SiteID = i.SiteID and pp.SystemID = i.SystemID and pp.PollerID = pm.PollerID)=0,' disabled value=\\'0\\'/>',");
			query.append(" if(i.DataCollectionStatus <= 0 and (SELECT count(id) FROM perf_resourceconfiguration where pollerid =pm.pollerid)> 0 and (select count(uid) FROM perf_poller pp where pp.SiteID = i.SiteID and pp.SystemID = i.SystemID and pp.PollerID = pm.PollerID)=0,' disabled value=\\'0\\'/>',(SELECT if(count(*) > 0, ' checked value=\\'2\\' />',' value=\\'1\\'/>') FROM perf_poller pp where pp.SiteID = i.SiteID and pp.SystemID = i.SystemID and pp.PollerID = pm.PollerID))))as 'PollerStatus',");
			query.append(" pm.IsInstanceBased,i.configpoll,(SELECT if(pi.enabled =1, 1,if(pi.enabled=0,0,'')) FROM perf_poller pp,Perf_instance pi where pp.SiteID = i.SiteID and pp.SystemID = i.SystemID and pp.PollerID =pm.PollerID and pp.UID=pi.UID order by pi.enabled desc limit 1) as 'Enabled',(select case i.DataCollectionStatus when 1 then if((Select SystemID from inventorypartialdcinfo where SystemID=i.systemid and SiteID=i.siteid and Status=-1 limit 1) is not null,'<img src=\\'orange_dot.gif\\' title=\\'Inventory data collection success(partial)\\'/>','<img src=\\'green_dot.gif\\' title=\\'Inventory data collection success\\'></img>') when 2");
			query.append(" then '<img src=\\'red_dot.gif\\' title=\\'Inventory data collection in progress\\'></img>' else '<img src=\\'red_dot.gif\\' title=\\'Inventory data collection failed\\' ></img>' end) as 'Status',i.DataCollectionStatus,i.DeviceID,site.SiteName FROM pollermaster pm, inventorymaster i,sitemaster site where isResourceConfigurable = 1 and  EXISTS (SELECT psm.pollerid FROM performanceschemamap psm,performanceconfigmap pcm,devicetypes dt where psm.PerformanceConfigID=pcm.Performanceconfigid and pcm.DeviceID = i.DeviceID and psm.PollerID = pm.PollerID and dt.DeviceID = pcm.DeviceID) and i.DeviceCategoryID =? and i.SiteID in (?) and i.managenode = 1 and i.DataCollectionType!=11 and site.siteID=i.siteID)");
			query.append(" UNION ALL ");
			query.append(" (SELECT i.siteID,i.SystemID,i.Hostname,i.ipaddress,pm.pollerid, (SELECT if(count(*)=0,' disabled value=\\'0\\'/>',if(count(*) >0, 'checked value=\\'2\\' />','value=\\'1\\'/>')) FROM perf_poller pp where pp.SiteID = i.SiteID and pp.SystemID = i.SystemID and pp.PollerID = pm.PollerID) as 'PollerStatus',");
			query.append(" pm.IsInstanceBased,i.configpoll,(SELECT if(count(pi.uid) = 0, -1,if(count(pi.uid) > 0,pi.enabled,2)) FROM perf_poller pp,Perf_instance pi where pp.siteid = pi.siteid and pp.uid=pi.uid and pp.SiteID = i.SiteID and pp.SystemID = i.SystemID and pp.PollerID =pm.PollerID) as 'Enabled',(select case i.DataCollectionStatus when 1 then if((Select SystemID from inventorypartialdcinfo where SystemID=i.systemid and SiteID=i.siteid and Status=-1 limit 1) is not null,'<img src=\\'orange_dot.gif\\' title=\\'Inventory data collection success(partial)\\'/>','<img src=\\'green_dot.gif\\' title=\\'Inventory data collection success\\'></img>') when 2");
			query.append(" then '<img src=\\'red_dot.gif\\' title=\\'Inventory data collection in progress\\'></img>' else '<img src=\\'red_dot.gif\\' title=\\'Inventory data collection failed\\' ></img>' end) as 'Status',i.DataCollectionStatus,i.DeviceID,site.SiteName FROM pollermaster pm, inventorymaster i,sitemaster site where isResourceConfigurable = 1 and  NOT EXISTS  (SELECT psm.pollerid FROM performanceschemamap psm,performanceconfigmap pcm,devicetypes dt where psm.PerformanceConfigID=pcm.Performanceconfigid and pcm.DeviceID = i.DeviceID and psm.PollerID = pm.PollerID and dt.DeviceID = pcm.DeviceID) and i.DeviceCategoryID =? and i.SiteID in (?) and i.managenode = 1 and i.DataCollectionType!=11 and EXISTS (SELECT pm1.PollerID FROM pollermaster pm1, performanceschemamap psm,");
			query.append(" devicetypes dt,performanceconfigmap pcm where pm1.IsResourceConfigurable = 1 and psm.PollerID = pm1.PollerID and psm.PollerID = pm.PollerID   and dt.DeviceID = pcm.DeviceID and psm.PerformanceConfigID=pcm.PerformanceConfigID and pcm.DeviceCategoryID = ? group by pm1.PollerID)and site.siteID=i.siteID))t  "+searchCount+" order by systemid,pollerid");
			pst = conn.prepareStatement(query.toString());
			pst.setInt(1, Integer.parseInt(deviceCategory));
			pst.setString(2, siteID);
			pst.setInt(3, Integer.parseInt(deviceCategory));
			pst.setString(4, siteID);
			pst.setInt(5, Integer.parseInt(deviceCategory));
			if(!searchText.trim().equals("")){
				pst.setString(6, "%"+searchText+"%");
				pst.setString(7, "%"+searchText+"%");
			}
			rs = pst.executeQuery();
			// The count query returns one row, so total is that single value.
			while(rs.next()){
				total = rs.getInt(1);
			}
			rs.close();pst.close();	
		}
		catch (Exception e) {
			StackTraceElement[] stackTrace = null;
	        stackTrace = e.getStackTrace();
			logger.error("In PerformanceMgmt.java(getPerformanceVector function) :: "+e.getMessage());
			for(int i=0;i<stackTrace.length;i++){
				logger.error(" ---- "+stackTrace[i].toString());
			}
		}finally{
			// Closes each statement, result set and connection opened above. One failing close
			// skips the rest, and its error is ignored.
			try{
				if(pst2!=null) {pst2.close();}
				if(pst!=null) {pst.close();}
				if(pst1 != null){pst1.close();}
				if(rs != null) {rs.close();}
				if(rs1 != null) {rs1.close();}
				if(rs2 != null) {rs2.close();}
				if(conn!=null) {conn.close();}
			}catch(Exception e1) {}
		}
		// The vector is converted as JSON beans, so each DomainsVector's properties become the
		// keys of a row object.
		result.put("rows",JSONArray.fromObject(vector));
		result.put("total", total);
		return result;
	}
	
	/**
	 * Only the exact text "disabled value='0'/>" is replaced. Mode 1 makes it an enabled unchecked
	 * box with value 1; mode 2 makes it checked with value 2. Any other mode, or a fragment
	 * without that text, is returned unchanged.
	 */
	public String enableAndCheck(String checkbox, int canBeEnabled) {
		if(canBeEnabled==1){
			checkbox = checkbox.replace("disabled value='0'/>", " value='1' />");
		}else if(canBeEnabled==2){
			checkbox = checkbox.replace("disabled value='0'/>", " checked value='2'/>");
		}
		return checkbox;
	}
	
	/**
	 * Returns checkBox with " checked" added when the stored license query reports this system
	 * with a second column of 1. On any failure the stack trace is printed and checkBox comes back
	 * unchanged.
	 */
	public String checkLicense(String systemID, String siteID, String deviceCategory, String checkBox,String telantName) {
		Connection conn = null;Statement stmt =null;ResultSet rs = null;String query="";
		
		try{
			conn =new connection().getConnection(telantName);
			stmt = conn.createStatement();
			// If several rows match, the last one's query text is used. If none match, query stays
			// empty and the execute below throws into the catch.
			rs = stmt.executeQuery("select DataFetchingQuery from perf_resourceconfiguration where PerformanceLevel=1000 and DisplayName='PerformanceEnabled'");			
			while(rs.next()){
				query = rs.getString(1);
			}
			rs.close();
			// The macros are replaced as plain text with the caller's strings, so the stored query
			// decides how each value is quoted.
			if(query.contains("MACRO_DEVICECATEGORYID"))
				query = query.replace("MACRO_DEVICECATEGORYID", deviceCategory);
			if(query.contains("MACRO_SYSTEMID"))
				query = query.replace("MACRO_SYSTEMID", systemID);
			if(query.contains("MACRO_SITEID"))
				query = query.replace("MACRO_SITEID", siteID);			
			rs = stmt.executeQuery(query);			
			while(rs.next()){
				// replaceFirst acts on the first " />" in the fragment, for example "<input ...
				// />" becomes "<input ... checked />".
				if(rs.getString(1).equals(systemID) && rs.getInt(2)==1)
					checkBox = checkBox.replaceFirst(" />", " checked />");
			}
			rs.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}finally{
			try{
				if(stmt != null) {stmt.close();}
				if(conn!=null) {conn.close();}
			}catch(Exception e) {}
		}
		return checkBox;
	}

}
