package com.mivivik.util;

import javax.servlet.http.HttpServletRequest;

/** Request helpers of the web app's servlets. */
public class SapUtil {

	/** The client's address: the request's remote address. */
	public static String getRemoteAddress(HttpServletRequest request) {
		// This is the direct peer's address, so behind a proxy it is the proxy's, as no forwarding
		// header is read.
		return request.getRemoteAddr();
	}
}
