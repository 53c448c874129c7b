package com.brilador.sims.Test;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class Verifier implements HostnameVerifier
{
	/**
	 * Captured once when the class loads, so later changes to the default verifier are not picked
	 * up here.
	 */
	private static final HostnameVerifier DEFAULT_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

	// Checks the host name with the platform's default verifier.
	@Override
	public boolean verify(String hostname, SSLSession session)
	{
		return DEFAULT_VERIFIER.verify(hostname, session);
	}
}
