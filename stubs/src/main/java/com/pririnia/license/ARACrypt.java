/*
 * Stand-in for the licence decoder ARACrypt. TransformString would decode the licence file
 * GetData.dll; no decoder is written here and no licence file is made, so this stand-in always
 * refuses: it decodes nothing and returns an empty string, every licence figure reads as absent
 * and License.getLicenseAvalibility answers 0.
 */
package com.pririnia.license;

public class ARACrypt {

	/**
	 * Both the key and the data are ignored.
	 */
	public String TransformString(String key, String data) {
		return "";
	}

	public static String getOnlyNumerics(String str) {
		return str == null ? "" : str.replaceAll("[^0-9]", "");
	}
}
