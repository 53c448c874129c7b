/*
 * Reads license settings from one marker-delimited file, found by appending a fixed relative name
 * to a console directory. Each getter reads the whole file again and cuts the text between one
 * start/end marker pair. It passes that text through ARACrypt.TransformString with the shared KEY
 * and parses a number from the result; failures are logged and reported as -1, while -2 marks an
 * unlimited count. Per-customer counts go through readMSPFile instead, which gathers every marked
 * entry and picks the one whose first "$$" field equals the customer id. getLicenseInfo dispatches
 * module ids to these getters, and getLicenseAvalibility combines type, registration expiry,
 * install date and expiry period into 1 or 0.
 */
package com.pririnia.license;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Every member is static and the only state is the constants, so callers need no instance and
 * calls can come in any order.
 */
public class License {

	private static final Logger logger = LoggerFactory.getLogger(License.class);

	/**
	 * Shared key passed to every TransformString call below, for both single values and
	 * per-customer entries.
	 */
	private static final String KEY = "ak2swlmd@je#5f(3_'?a~s";
	/**
	 * Each _START/_END pair delimits one field in the license file and is handed to readFile,
	 * which takes the text from the first start marker up to the first end marker in the file.
	 */
	private static final String INSTAL_TIME_START = "I@*[~';a";
	private static final String INSTAL_TIME_END = "\u00ffs%a@r$4";

	private static final String WMI_NODES_START = "Jwq'3~';";
	private static final String WMI_NODES_END = "~3/&0-\\|";

	private static final String SNMP_NODES_START = "p*`-|;k!";
	private static final String SNMP_NODES_END = "`%7s%al~";

	private static final String LIC_TYPE_START = "<1*/&q0@";
	private static final String LIC_TYPE_END = "%wU!~];a";

	private static final String EXP_PERIOD_START = "4w^5`*'0";
	private static final String EXP_PERIOD_END = "'[p;a$2^";

	private static final String INVENTORY_START = "^&4tY-*D";
	private static final String INVENTORY_END = "Nk.I`0u4";

	private static final String PERFORMANCE_START = "~[5y%j0^";
	private static final String PERFORMANCE_END = "j9u5;-p@";

	private static final String EVENTLOG_START = "9gh%m$s*";
	private static final String EVENTLOG_END = "@sP[z^h;";

	private static final String SYSLOG_START = ">f$o*hIc";
	private static final String SYSLOG_END = "q.k8s!~v";

	private static final String SERVICE_QUAL_START = "z$`|-;k]";
	private static final String SERVICE_QUAL_END = "m3/&1-^|";

	private static final String APPLICATION_START = "r7.!l>`0";
	private static final String APPLICATION_END = "lz*b;^9x";

	private static final String SLA_START = "5x^|]zQ;";
	private static final String SLA_END = "~+'>Ta0%";

	private static final String SERVICE_DESK_START = "Lwz'4~';";
	private static final String SERVICE_DESK_END = "`~9s%ql*";

	private static final String CONCURRENT_START = ";%Z>!o@!";
	private static final String CONCURRENT_END = "aP'$4*~a";

	private static final String EXP_REG_START = "i@$^a6;+";
	private static final String EXP_REG_END = "4->'%![f";

	private static final String CUSTOMLOG_START = "!r$@e^*n";
	private static final String CUSTOMLOG_END = "u%*k!&a^";

	private static final String AGENT_START = "@%7'cY^N";
	private static final String AGENT_END = "9)!&a%wL";

	private static final String TECHNICIAN_START = "%@):g*#[";
	private static final String TECHNICIAN_END = "]#*m:@i%";

	private static final String SERVICE_DESK_PROJECT_START = "#[e:~$$%";
	private static final String SERVICE_DESK_PROJECT_END = "7[m$]%!^";

	/**
	 * Concatenated directly onto the caller's path with no separator added, so the path passed in
	 * must not end with a separator of its own.
	 */
	private static final String fileName = "\\bin\\GetData.dll";
	/**
	 * The NUMBER_OF_* pairs are read through readMSPFile, so each may enclose several "id$$count"
	 * entries, one per customer.
	 */
	private static final String NUMBER_OF_USERS_START = "n*)^;@m!";
	private static final String NUMBER_OF_USERS_END = "$7#!C;>%";
	private static final String NUMBER_OF_CUSTOMER_START = "^;<*2r+!";
	private static final String NUMBER_OF_CUSTOMER_END = "%@n(];>#";
	private static final String NUMBER_OF_SITES_START = "-/*#v1b[";
	private static final String NUMBER_OF_SITES_END = ">?@[^#1(";
	
	private static final String NUMBER_OF_CONCURRENT_START = "p)*n&[@m";
	private static final String NUMBER_OF_CONCURRENT_END = "b^#mQ#{e";
	
	private static final String NUMBER_OF_TECHNICIAN_START = "n:t>I!T}";
	private static final String NUMBER_OF_TECHNICIAN_END = "*d{]cI@~";
	
	private static final String NUMBER_OF_SDPROJECT_START = "j)&*#Xt!";
	private static final String NUMBER_OF_SDPROJECT_END = "R:~!#U<)";

	/**
	 * Compared against the trimmed transformed text; when it matches, a getter returns
	 * UNLIMTED_LICENCE_INT without parsing further.
	 */
	private static final String UNLIMTED_LICENCE = "-2";
	private static final int PARSE_ERROR = -1;
	private static final int UNLIMTED_LICENCE_INT = -2;

	private static final String CONSOLE_PATH = "C:\\Program Files (x86)\\MiviVik\\ConsoleManagement";

	/**
	 * Turns the stored install time into a dd/MM/yyyy string, reading the stored number as seconds
	 * since the epoch. No exception is caught here, so a missing marker or a non-numeric value
	 * propagates to the caller.
	 */
	public static String getProductInstallDate(String path) {
		ARACrypt ARACryptIt = new ARACrypt();
		String InstallDate = "";
		String strCount = readFile(path, INSTAL_TIME_START, INSTAL_TIME_END);
		strCount = ARACryptIt.TransformString(KEY, strCount);

		if (strCount.contains("\u00f0")) {
			strCount = strCount.replace("\u00f0", "00");
		}
		strCount = ARACrypt.getOnlyNumerics(strCount);
		strCount = strCount.trim();
		long data = Long.parseLong(strCount);
		BigInteger convert = BigInteger.valueOf(data);
		// Seconds become milliseconds; for example 86400 becomes 86,400,000, one day after the
		// epoch. longValue keeps only the low 64 bits if the product overflows.
		convert = convert.multiply(BigInteger.valueOf(1000));
		Date time = new Date();
		time.setTime(convert.longValue());
		// Formatting uses the JVM default time zone, so the same stored value can give a different
		// day on hosts in other zones.
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
		InstallDate = dateFormat.format(time);
		return InstallDate;
	}

	/**
	 * Adds the expiry period in days to the install date and formats the sum as dd/MM/yyyy. If
	 * reading the install date throws, "-1" is returned; if only the period fails, the unchanged
	 * install date string is returned.
	 */
	public static String getExpireDate(String path) {
		String installDate = "-1";
		try {
			SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
			Calendar c = Calendar.getInstance();
			installDate = getProductInstallDate(path);
			try {
				// A ParseException is only logged; the calendar then still holds the current time,
				// so the period is added to today rather than to the install day.
				c.setTime(dateFormat.parse(installDate));
			} catch (ParseException ex) {
				logger.error("Exception caught while getting license expire date" + ex.getMessage(), ex);
			}
			// The long period is cast to int, so values beyond int range wrap before they are
			// added.
			c.add(Calendar.DATE, (int) getProductExpiryPeriod(path));

			installDate = dateFormat.format(c.getTime());
		} catch (Exception e) {
			logger.error("Exception caught while getting ExpireDate " + e.getMessage(), e);
		}
		return installDate;
	}

	/**
	 * Unlike the int getters, this one returns a long and has no unlimited check, so "-2" is just
	 * whatever the strip-and-parse sequence gives.
	 */
	public static long getProductSNMPCount(String path) {
		long data = -1;
		try {
			ARACrypt ARACryptIt = new ARACrypt();
			String strCount = readFile(path, SNMP_NODES_START, SNMP_NODES_END);
			strCount = ARACryptIt.TransformString(KEY, strCount);
			strCount = ARACrypt.getOnlyNumerics(strCount);
			strCount = strCount.trim();
			data = Long.parseLong(strCount);
		} catch (Exception e) {
			data = -1;
			logger.error("Exception caught while getting SNMP licence count " + e.getMessage(), e);
		}
		return data;
	}

	/**
	 * The "-2" comparison here comes after getOnlyNumerics, whereas most count getters below
	 * compare the trimmed transformed text first and strip characters only afterwards.
	 */
	public static int getProductWMICount(String path) {
		int license = -1;
		try {
			ARACrypt ARACryptIt = new ARACrypt();
			String strCount = readFile(path, WMI_NODES_START, WMI_NODES_END);
			strCount = ARACryptIt.TransformString(KEY, strCount);
			strCount = ARACrypt.getOnlyNumerics(strCount);
			strCount = strCount.trim();
			if (strCount.equals(UNLIMTED_LICENCE)) {
				return UNLIMTED_LICENCE_INT;
			}
			license = Integer.parseInt(strCount);
		} catch (Exception e) {
			logger.error("Exception caught while getting WMI count " + e.getMessage(), e);
			license = -1;
		}
		return license;
	}

	/**
	 * No exception handling: a read or parse failure propagates to getExpireDate or
	 * validateLicense, which catch it.
	 */
	private static long getProductExpiryPeriod(String path) {
		ARACrypt ARACryptIt = new ARACrypt();
		String strCount = readFile(path, EXP_PERIOD_START, EXP_PERIOD_END);
		strCount = ARACryptIt.TransformString(KEY, strCount);
		strCount = ARACrypt.getOnlyNumerics(strCount);
		strCount = strCount.trim();
		long data = Long.parseLong(strCount);
		return data;
	}

	/**
	 * Pattern shared by the module getters down to getCustomLogsLicense: read, transform, trim,
	 * test for "-2", then strip and parse. Any exception, including a missing end marker or an
	 * empty string, yields -1.
	 */
	public static int getPerformanceLicense(String path) {
		int license = -1;
		try {
			ARACrypt ARACryptIt = new ARACrypt();
			String strCount = readFile(path, PERFORMANCE_START, PERFORMANCE_END);
			strCount = ARACryptIt.TransformString(KEY, strCount);
			strCount = strCount.trim();
			if (strCount.equals(UNLIMTED_LICENCE)) {
				return UNLIMTED_LICENCE_INT;
			}
			strCount = ARACrypt.getOnlyNumerics(strCount);
			strCount = strCount.trim();
			license = Integer.parseInt(strCount);
		} catch (Exception e) {
			logger.error("Exception caught while getting performnce license count " + e.getMessage(), e);
			license = -1;
		}
		return license;
	}

	/**
	 * Same sequence as getPerformanceLicense, on the event-log marker pair.
	 */
	public static int getEventLogsLicense(String path) {
		int license = -1;
		try {
			ARACrypt ARACryptIt = new ARACrypt();
			String strCount = readFile(path, EVENTLOG_START, EVENTLOG_END);
			strCount = ARACryptIt.TransformString(KEY, strCount);
			strCount = strCount.trim();
			if (strCount.equals(UNLIMTED_LICENCE)) {
				return UNLIMTED_LICENCE_INT;
			}
			strCount = ARACrypt.getOnlyNumerics(strCount);
			strCount = strCount.trim();
			license = Integer.parseInt(strCount);
		} catch (Exception e) {
			logger.error("Exception caught while getting event logs count " + e.getMessage(), e);
			license = -1;
		}
		return license;
	}

	/**
	 * Same sequence on the syslog marker pair; -2 means unlimited and -1 means unreadable.
	 */
	public static int getSysLogsLicense(String path) {
		int license = -1;
		try {
			ARACrypt ARACryptIt = new ARACrypt();
			String strCount = readFile(path, SYSLOG_START, SYSLOG_END);
			strCount = ARACryptIt.TransformString(KEY, strCount);
			strCount = strCount.trim();
			if (strCount.equals(UNLIMTED_LICENCE)) {
				return UNLIMTED_LICENCE_INT;
			}
			strCount = ARACrypt.getOnlyNumerics(strCount);
			strCount = strCount.trim();
			license = Integer.parseInt(strCount);
		} catch (Exception e) {
			logger.error("Exception caught while getting sys logs count " + e.getMessage(), e);
			license = -1;
		}
		return license;
	}

	/**
	 * Same sequence on the service-quality marker pair.
	 */
	public static int getServiceQualityLicense(String path) {
		int license = -1;
		try {
			ARACrypt ARACryptIt = new ARACrypt();
			String strCount = readFile(path, SERVICE_QUAL_START, SERVICE_QUAL_END);
			strCount = ARACryptIt.TransformString(KEY, strCount);
			strCount = strCount.trim();
			if (strCount.equals(UNLIMTED_LICENCE)) {
				return UNLIMTED_LICENCE_INT;
			}
			strCount = ARACrypt.getOnlyNumerics(strCount);
			strCount = strCount.trim();
			license = Integer.parseInt(strCount);
		} catch (Exception e) {
			logger.error("Exception caught while getting Service quality count " + e.getMessage(), e);
			license = -1;
		}
		return license;
	}

	/**
	 * Same sequence on the SLA marker pair.
	 */
	public static int getSLALicense(String path) {
		int license = -1;
		try {
			ARACrypt ARACryptIt = new ARACrypt();
			String strCount = readFile(path, SLA_START, SLA_END);
			strCount = ARACryptIt.TransformString(KEY, strCount);
			strCount = strCount.trim();
			if (strCount.equals(UNLIMTED_LICENCE)) {
				return UNLIMTED_LICENCE_INT;
			}
			strCount = ARACrypt.getOnlyNumerics(strCount);
			strCount = strCount.trim();
			license = Integer.parseInt(strCount);
		} catch (Exception e) {
			logger.error("Exception caught while getting SLA count " + e.getMessage(), e);
			license = -1;
		}
		return license;
	}

	/**
	 * Same sequence on the application-monitor marker pair.
	 */
	public static int getApplicationMonitorLicense(String path) {
		int license = -1;
		try {
			ARACrypt ARACryptIt = new ARACrypt();
			String strCount = readFile(path, APPLICATION_START, APPLICATION_END);
			strCount = ARACryptIt.TransformString(KEY, strCount);
			strCount = strCount.trim();
			if (strCount.equals(UNLIMTED_LICENCE)) {
				return UNLIMTED_LICENCE_INT;
			}
			strCount = ARACrypt.getOnlyNumerics(strCount);
			strCount = strCount.trim();
			license = Integer.parseInt(strCount);
		} catch (Exception e) {
			logger.error("Exception caught while getting Application monitor count " + e.getMessage(), e);
			license = -1;
		}
		return license;
	}

	/**
	 * Same sequence on the custom-log marker pair.
	 */
	public static int getCustomLogsLicense(String path) {
		int license = -1;
		try {
			ARACrypt ARACryptIt = new ARACrypt();
			String strCount = readFile(path, CUSTOMLOG_START, CUSTOMLOG_END);
			strCount = ARACryptIt.TransformString(KEY, strCount);
			strCount = strCount.trim();
			if (strCount.equals(UNLIMTED_LICENCE)) {
				return UNLIMTED_LICENCE_INT;
			}
			strCount = ARACrypt.getOnlyNumerics(strCount);
			strCount = strCount.trim();
			license = Integer.parseInt(strCount);
		} catch (Exception e) {
			logger.error("Exception caught while getting Custom logs count " + e.getMessage(), e);
			license = -1;
		}
		return license;
	}

	/**
	 * Same sequence on the agent marker pair.
	 */
	public static int getAgentNodesLicense(String path) {
		int license = -1;
		try {
			ARACrypt ARACryptIt = new ARACrypt();
			String strCount = readFile(path, AGENT_START, AGENT_END);
			strCount = ARACryptIt.TransformString(KEY, strCount);
			strCount = strCount.trim();
			if (strCount.equals(UNLIMTED_LICENCE)) {
				return UNLIMTED_LICENCE_INT;
			}
			strCount = ARACrypt.getOnlyNumerics(strCount);
			strCount = strCount.trim();
			license = Integer.parseInt(strCount);
		} catch (Exception e) {
			logger.error("Exception caught while getting Agent nodes count " + e.getMessage(), e);
			license = -1;
		}
		return license;
	}

	/**
	 * Same sequence on the inventory marker pair; getLicenseInfo reaches it as module 1.
	 */
	public static int getInventoryLicense(String path) {
		int license = -1;
		try {
			ARACrypt ARACryptIt = new ARACrypt();
			String strCount = readFile(path, INVENTORY_START, INVENTORY_END);
			strCount = ARACryptIt.TransformString(KEY, strCount);
			strCount = strCount.trim();
			if (strCount.equals(UNLIMTED_LICENCE)) {
				return UNLIMTED_LICENCE_INT;
			}
			strCount = ARACrypt.getOnlyNumerics(strCount);
			strCount = strCount.trim();
			license = Integer.parseInt(strCount);
		} catch (Exception e) {
			logger.error("Exception caught while getting Inventory licence count " + e.getMessage(), e);
			license = -1;
		}
		return license;
	}

	/**
	 * Reads a single overall customer count from its own marker pair, unlike the per-customer
	 * lookups further down.
	 */
	public static int getNumberOfCustomer(String path) {
		int license = -1;
		try {
			ARACrypt ARACryptIt = new ARACrypt();
			String strCount = readFile(path, NUMBER_OF_CUSTOMER_START, NUMBER_OF_CUSTOMER_END);
			strCount = ARACryptIt.TransformString(KEY, strCount);
			strCount = strCount.trim();
			if (strCount.equals(UNLIMTED_LICENCE)) {
				return UNLIMTED_LICENCE_INT;
			}
			strCount = ARACrypt.getOnlyNumerics(strCount);
			strCount = strCount.trim();
			license = Integer.parseInt(strCount);
		} catch (Exception e) {
			logger.error("Exception caught while getting customer licence count " + e.getMessage(), e);
			license = -1;
		}
		return license;
	}

	/**
	 * Returns the text strictly between the markers, reading the file one char at a time as CP1252
	 * so every byte maps to one char and line breaks are kept. If the start marker is absent,
	 * indexOf gives -1 and the cut starts at index length-1, which is 7 for the 8-char markers. A
	 * missing end marker or an end before the start throws StringIndexOutOfBoundsException, which
	 * is unchecked and reaches the caller's catch.
	 */
	private static String readFile(String path, String strStart, String strEnd) {
		String Data = "";
		int charDecimalValue;
		try {
			File file = new File(path + fileName);
			try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "CP1252"))) {
				StringBuilder TempData = new StringBuilder();
				while ((charDecimalValue = in.read()) != -1) {
					TempData.append((char) charDecimalValue);
				}
				Data = TempData.substring(TempData.indexOf(strStart) + strStart.length(), TempData.indexOf(strEnd, 0));
			}
		} catch (IOException e) {
			// IOException is rethrown unchecked so callers need only catch Exception, which every
			// caller here except getProductInstallDate and getProductExpiryPeriod does.
			throw new RuntimeException(e.getMessage(), e);
		}
		return Data;
	}

	/**
	 * Reads by line and concatenates without terminators, so the searched text holds no line
	 * breaks. It returns every value found between marker pairs in file order, or an empty list if
	 * no end marker exists.
	 */
	private static List<String> readMSPFile(String path, String strStart, String strEnd) {
		List<String> list = new ArrayList<>();
		String string, Data = "", temp;
		try {
			File file = new File(path + fileName);
			try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "CP1252"))) {
				while ((string = in.readLine()) != null) {
					Data = Data + string;
				}
			}
			// Collect every value enclosed by the start and end markers
			while (true) {
				if (Data == null || Data.isEmpty()) {
					break;
				}
				if (Data.contains(strEnd)) {
					// temp is the prefix through the first end marker. The rest keeps the last
					// character of that end marker: with 8-char markers around "abc", temp has
					// length 19 and Data restarts at index 18.
					temp = Data.substring(0, Data.indexOf(strEnd, 0) + strEnd.length());
					Data = Data.substring(temp.length() - 1, Data.length());
					// The start marker is searched only within the prefix just cut, so each entry
					// must have its own start marker before its end marker.
					temp = temp.substring(temp.indexOf(strStart) + strStart.length(), temp.indexOf(strEnd, 0));
					list.add(temp);
				} else {
					// Setting Data to null ends the loop at the next null check; the loop stops
					// once no end marker remains.
					Data = null;
				}
			}
		} catch (IOException e) {
			throw new RuntimeException(e.getMessage(), e);
		}
		return list;
	}

	/**
	 * Defaults to 1, not -1, and keeps that default on failure, so an unreadable type makes
	 * getLicenseAvalibility go on to validate dates as for type 1.
	 */
	public static int getLicenceType(String path) {
		int type = 1;
		try {
			ARACrypt ARACryptIt = new ARACrypt();
			String strCount = readFile(path, LIC_TYPE_START, LIC_TYPE_END);
			strCount = ARACryptIt.TransformString(KEY, strCount);
			strCount = strCount.trim();
			strCount = ARACrypt.getOnlyNumerics(strCount);
			strCount = strCount.trim();
			type = Integer.parseInt(strCount);
		} catch (Exception e) {
			logger.error("Exception caught while getting license " + e.getMessage(), e);
		}
		return type;
	}

	/**
	 * Each entry is transformed and split on "$$". The first entry whose trimmed first field
	 * equals the id wins; for example "12$$50" with customerId 12 gives 50. Entries with fewer
	 * than two fields are skipped, and -1 is returned if none match.
	 */
	public static int getNumberOfUsers(String path, int customerId) {
		int license = -1;
		try {
			ARACrypt ARACryptIt = new ARACrypt();
			List<String> list = readMSPFile(path, NUMBER_OF_USERS_START, NUMBER_OF_USERS_END);
			for (String strCount : list) {
				strCount = ARACryptIt.TransformString(KEY, strCount);
				String[] strArry = strCount.split("\\$\\$");
				if (strArry.length >= 2) {
					if (strArry[0].trim().equals(customerId + "")) {
						// The count field is parsed without getOnlyNumerics, so any stray
						// character makes the whole lookup return -1 through the catch.
						license = Integer.parseInt(strArry[1].trim());
						break;
					}
				}
			}

		} catch (Exception e) {
			logger.error("Exception caught while getting number of users licence count " + e.getMessage(), e);
			license = -1;
		}
		return license;
	}
	
	/**
	 * Same lookup as getNumberOfUsers on the concurrent-user entries.
	 */
	public static int getNumberOfConcurrentUsers(String path, int customerId) {
		int license = -1;
		try {
			ARACrypt ARACryptIt = new ARACrypt();
			List<String> list = readMSPFile(path, NUMBER_OF_CONCURRENT_START, NUMBER_OF_CONCURRENT_END);
			for (String strCount : list) {
				strCount = ARACryptIt.TransformString(KEY, strCount);
				String[] strArry = strCount.split("\\$\\$");
				if (strArry.length >= 2) {
					if (strArry[0].trim().equals(customerId + "")) {
						license = Integer.parseInt(strArry[1].trim());
						break;
					}
				}
			}

		} catch (Exception e) {
			logger.error("Exception caught while getting Number Of Concurrent Users licence count " + e.getMessage(), e);
			license = -1;
		}
		return license;
	}
	
	/**
	 * Same per-customer lookup on the technician entries.
	 */
	public static int getNumberOfTechnician(String path, int customerId) {
		int license = -1;
		try {
			ARACrypt ARACryptIt = new ARACrypt();
			List<String> list = readMSPFile(path, NUMBER_OF_TECHNICIAN_START, NUMBER_OF_TECHNICIAN_END);
			for (String strCount : list) {
				strCount = ARACryptIt.TransformString(KEY, strCount);
				String[] strArry = strCount.split("\\$\\$");
				if (strArry.length >= 2) {
					if (strArry[0].trim().equals(customerId + "")) {
						license = Integer.parseInt(strArry[1].trim());
						break;
					}
				}
			}

		} catch (Exception e) {
			logger.error("Exception caught while getting Number Of techinicans licence count " + e.getMessage(), e);
			license = -1;
		}
		return license;
	}
	/**
	 * Same per-customer lookup on the project entries.
	 */
	public static int getNumberOfProjects(String path, int customerId) {
		int license = -1;
		try {
			ARACrypt ARACryptIt = new ARACrypt();
			List<String> list = readMSPFile(path, NUMBER_OF_SDPROJECT_START, NUMBER_OF_SDPROJECT_END);
			for (String strCount : list) {
				strCount = ARACryptIt.TransformString(KEY, strCount);
				String[] strArry = strCount.split("\\$\\$");
				if (strArry.length >= 2) {
					if (strArry[0].trim().equals(customerId + "")) {
						license = Integer.parseInt(strArry[1].trim());
						break;
					}
				}
			}

		} catch (Exception e) {
			logger.error("Exception caught while getting Number Of projects  licence count " + e.getMessage(), e);
			license = -1;
		}
		return license;
	}

	/**
	 * Same per-customer lookup on the site entries; a matched but unparsable count gives -1.
	 */
	public static int getNumberOfSites(String path, int customerId) {
		int license = -1;
		try {
			ARACrypt ARACryptIt = new ARACrypt();
			List<String> list = readMSPFile(path, NUMBER_OF_SITES_START, NUMBER_OF_SITES_END);
			for (String strCount : list) {
				strCount = ARACryptIt.TransformString(KEY, strCount);
				String[] strArry = strCount.split("\\$\\$");
				if (strArry.length >= 2) {
					if (strArry[0].trim().equals(customerId + "")) {
						license = Integer.parseInt(strArry[1].trim());
						break;
					}
				}
			}

		} catch (Exception e) {
			logger.error("Exception caught while getting number of sites licence count " + e.getMessage(), e);
			license = -1;
		}
		return license;
	}

	/**
	 * Reads the overall user count from the service-desk marker pair, with the same -2 and -1
	 * handling as the module getters.
	 */
	public static int getUsersLicense(String path) {
		int license = -1;
		try {
			ARACrypt ARACryptIt = new ARACrypt();
			String strCount = readFile(path, SERVICE_DESK_START, SERVICE_DESK_END);
			strCount = ARACryptIt.TransformString(KEY, strCount);
			strCount = strCount.trim();
			if (strCount.equals(UNLIMTED_LICENCE)) {
				return UNLIMTED_LICENCE_INT;
			}
			strCount = ARACrypt.getOnlyNumerics(strCount);
			strCount = strCount.trim();
			license = Integer.parseInt(strCount);
		} catch (Exception e) {
			license = -1;
			logger.error("Exception caught while getting Users licence count " + e.getMessage(), e);
		}
		return license;
	}
	
	/**
	 * Same sequence on the concurrent marker pair, giving the overall rather than per-customer
	 * figure.
	 */
	public static int getConcurrentUsersLicense(String path) {
		int license = -1;
		try {
			ARACrypt ARACryptIt = new ARACrypt();
			String strCount = readFile(path, CONCURRENT_START, CONCURRENT_END);
			strCount = ARACryptIt.TransformString(KEY, strCount);
			strCount = strCount.trim();
			if (strCount.equals(UNLIMTED_LICENCE)) {
				return UNLIMTED_LICENCE_INT;
			}
			strCount = ARACrypt.getOnlyNumerics(strCount);
			strCount = strCount.trim();
			license = Integer.parseInt(strCount);
		} catch (Exception e) {
			license = -1;
			logger.error("Exception caught while getting Users licence count " + e.getMessage(), e);
		}
		return license;
	}
	/**
	 * Same sequence on the technician marker pair.
	 */
	public static int getTechniciansLicense(String path) {
		int license = -1;
		try {
			ARACrypt ARACryptIt = new ARACrypt();
			String strCount = readFile(path, TECHNICIAN_START, TECHNICIAN_END);
			strCount = ARACryptIt.TransformString(KEY, strCount);
			strCount = strCount.trim();
			if (strCount.equals(UNLIMTED_LICENCE)) {
				return UNLIMTED_LICENCE_INT;
			}
			strCount = ARACrypt.getOnlyNumerics(strCount);
			strCount = strCount.trim();
			license = Integer.parseInt(strCount);
		} catch (Exception e) {
			logger.error("Exception caught while getting Technicians licence count " + e.getMessage(), e);
			license = -1;
		}
		return license;
	}

	/**
	 * Returns the trimmed transformed text as is, with no digit stripping or parsing, so callers
	 * see exactly what was stored; "-1" on any failure.
	 */
	public static String getRegExpireDate(String path) {
		String license = "-1";
		try {
			ARACrypt ARACryptIt = new ARACrypt();
			String strCount = readFile(path, EXP_REG_START, EXP_REG_END);
			strCount = ARACryptIt.TransformString(KEY, strCount);
			license = strCount.trim();
		} catch (Exception e) {
			logger.error("Exception caught while getting Registration expire date " + e.getMessage(), e);
			license = "-1";
		}
		return license;
	}

	/**
	 * Same sequence on the service-desk project marker pair.
	 */
	public static int getProjectsLicense(String path) {
		int license = -1;
		try {
			ARACrypt ARACryptIt = new ARACrypt();
			String strCount = readFile(path, SERVICE_DESK_PROJECT_START, SERVICE_DESK_PROJECT_END);
			strCount = ARACryptIt.TransformString(KEY, strCount);
			strCount = strCount.trim();
			if (strCount.equals(UNLIMTED_LICENCE)) {
				return UNLIMTED_LICENCE_INT;
			}
			strCount = ARACrypt.getOnlyNumerics(strCount);
			strCount = strCount.trim();
			license = Integer.parseInt(strCount);
		} catch (Exception e) {
			logger.error("Exception caught while getting project licence count " + e.getMessage(), e);
			license = -1;
		}
		return license;
	}

	/**
	 * Maps a module id to one getter and returns the result as text. Ids 0 and 11 return date
	 * strings directly. Ids with no case, such as 10, leave license at -1 and return "-1".
	 */
	public static String getLicenseInfo(String consolePath, int moduleId) {
		int license = -1;
		switch (moduleId) {
		case -1:
			license = getLicenceType(consolePath);
			break;

		case 0:
			return getExpireDate(consolePath);

		case 1:
			license = getInventoryLicense(consolePath);
			break;
		case 2:
			license = getPerformanceLicense(consolePath);
			break;
		case 3:
			license = getEventLogsLicense(consolePath);
			break;
		case 4:
			license = getSysLogsLicense(consolePath);
			break;
		case 5:
			license = getServiceQualityLicense(consolePath);
			break;
		case 6:
			license = getApplicationMonitorLicense(consolePath);
			break;
		case 7:
			license = getSLALicense(consolePath);
			break;

		case 8:
			license = getUsersLicense(consolePath);
			break;
		
		case 9:
			license = getConcurrentUsersLicense(consolePath);
			break;
			
		case 11:
			return getRegExpireDate(consolePath);
			
		case 12:
			license = getCustomLogsLicense(consolePath);
			break;
		case 13:
			license = getAgentNodesLicense(consolePath);
			break;
		case 14:
			license = getTechniciansLicense(consolePath);
			break;
		case 15:
			license = getProjectsLicense(consolePath);
			break;
		
		}
		return license + "";
	}

	/**
	 * Returns 1 when the license is usable, else 0. Type 1 always goes through date validation.
	 * Type 0 is usable with no date check when the registration expiry is blank or "-1", and is
	 * validated otherwise. Any other type gives 0.
	 */
	public static int getLicenseAvalibility(String consolePath) {
		int avalibility = 0;
		try {
			int licenseType = getLicenceType(consolePath);
			if (licenseType == 1) {
				avalibility = validateLicense(consolePath);
			} else if (licenseType == 0) {
				String expireDateStr = getRegExpireDate(consolePath);
				if (expireDateStr.trim().isEmpty() || expireDateStr.trim().equals("-1")) {
					avalibility = 1;
				} else {
					avalibility = validateLicense(consolePath);
				}
			}
		} catch (Exception e) {
			avalibility = 0;
			logger.error("Exception caught while getting license avalibility " + e.getMessage(), e);
		}
		return avalibility;
	}

	/**
	 * A period of zero or less gives 0. Otherwise the install date is read back from its
	 * dd/MM/yyyy string and compared, in days, with today in the default zone.
	 */
	private static int validateLicense(String consolePath) {
		try {
			long licenseDays = getProductExpiryPeriod(consolePath);
			if (licenseDays <= 0) {
				return 0;
			}

			String strDate = getProductInstallDate(consolePath);

			SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
			Date intputDate = dateFormat.parse(strDate);

			LocalDate installedDate = intputDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
			LocalDate currentDate = LocalDate.now();

			// An install date later than today gives a negative count and is rejected. The bound
			// is inclusive: with a 30-day period, 30 days after install still returns 1 and day 31
			// returns 0.
			long daysBetween = ChronoUnit.DAYS.between(installedDate, currentDate);
			if (daysBetween < 0) {
				return 0;
			}
			if (daysBetween <= licenseDays) {
				return 1;
			}
			return 0;
		} catch (Exception e) {
			logger.error("Exception caught while validating license " + e.getMessage(), e);
			return 0;
		}
	}

	/**
	 * Prints the getExpireDate result for one fixed install directory, which exercises the
	 * install-date and period reads together.
	 */
	public static void main(String args[]) throws ParseException {
		System.out.println("No of users   " + getExpireDate("C:\\Program Files (x86)\\MiviVik\\ConsoleManagement"));
		
	}
}
