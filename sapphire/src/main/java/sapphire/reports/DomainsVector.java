package sapphire.reports;

/**
 * One row of the performance-poller grid (PerformanceMgmt), serialised by json-lib through its getters:
 * col0 the row checkbox, domainName the host, col2..col24 the pollers' checkboxes (col21 carries the system id), col25 the instances icon,
 * col26 the site, col27 spare.
 */
public class DomainsVector {

	/**
	 * Index i holds the i-th constructor argument: domainName is index 1 and colN is index N. The
	 * argument order is therefore the grid's column order.
	 */
	private final String[] cols;

	/**
	 * All 28 values are kept as passed, null included, and a getter then returns null.
	 */
	public DomainsVector(String col0, String domainName, String col2, String col3, String col4, String col5, String col6, String col7, String col8, String col9, String col10, String col11, String col12, String col13, String col14, String col15, String col16, String col17, String col18, String col19, String col20, String col21, String col22, String col23, String col24, String col25, String col26, String col27) {
		cols = new String[] { col0, domainName, col2, col3, col4, col5, col6, col7, col8, col9, col10, col11, col12, col13, col14, col15, col16, col17, col18, col19, col20, col21, col22, col23, col24, col25, col26, col27 };
	}

	/**
	 * json-lib names each JSON field after its getter (col0, domainName, col2 …). Renaming a
	 * getter renames the field the grid reads.
	 */
	public String getCol0() {
		return cols[0];
	}

	public String getDomainName() {
		return cols[1];
	}

	public String getCol2() {
		return cols[2];
	}

	public String getCol3() {
		return cols[3];
	}

	public String getCol4() {
		return cols[4];
	}

	public String getCol5() {
		return cols[5];
	}

	public String getCol6() {
		return cols[6];
	}

	public String getCol7() {
		return cols[7];
	}

	public String getCol8() {
		return cols[8];
	}

	public String getCol9() {
		return cols[9];
	}

	public String getCol10() {
		return cols[10];
	}

	public String getCol11() {
		return cols[11];
	}

	public String getCol12() {
		return cols[12];
	}

	public String getCol13() {
		return cols[13];
	}

	public String getCol14() {
		return cols[14];
	}

	public String getCol15() {
		return cols[15];
	}

	public String getCol16() {
		return cols[16];
	}

	public String getCol17() {
		return cols[17];
	}

	public String getCol18() {
		return cols[18];
	}

	public String getCol19() {
		return cols[19];
	}

	public String getCol20() {
		return cols[20];
	}

	public String getCol21() {
		return cols[21];
	}

	public String getCol22() {
		return cols[22];
	}

	public String getCol23() {
		return cols[23];
	}

	public String getCol24() {
		return cols[24];
	}

	public String getCol25() {
		return cols[25];
	}

	public String getCol26() {
		return cols[26];
	}

	public String getCol27() {
		return cols[27];
	}

}
