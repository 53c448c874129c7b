package com.brilador.sims.Test;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

class Verifier implements HostnameVerifier
{
	// Set only where "Enable Hostname Verification" is off: accepts the host whatever name its
	// certificate carries.
	@Override
	public boolean verify(String hostname, SSLSession session)
	{
		return true;
	}
}
