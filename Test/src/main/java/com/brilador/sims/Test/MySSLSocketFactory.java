package com.brilador.sims.Test;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * An SSL socket factory that trusts every certificate, self-signed ones included. Used where the
 * settings do not ask for certificates signed by a trusted authority, and for the FTP and mail
 * TLS connections.
 */
public class MySSLSocketFactory extends SSLSocketFactory
{
	private final SSLSocketFactory factory;

	public MySSLSocketFactory()
	{
		try
		{
			SSLContext context = SSLContext.getInstance("TLS");
			// Null key managers mean no client certificate is offered, and a null random source
			// lets the JSSE pick its default. TrustAll is the only trust manager installed.
			context.init(null, new TrustManager[] {new TrustAll()}, null);
			factory = context.getSocketFactory();
		}
		catch (GeneralSecurityException e)
		{
			// Checked security errors are rethrown unchecked, so the constructor needs no throws
			// clause.
			throw new IllegalStateException(e);
		}
	}

	public static MySSLSocketFactory getDefault()
	{
		// Each call builds a new context and factory, so nothing is shared between callers.
		return new MySSLSocketFactory();
	}

	@Override
	public Socket createSocket() throws IOException
	{
		return factory.createSocket();
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException
	{
		// Wraps a socket that is already connected. With autoClose true, closing the TLS socket
		// also closes the wrapped one.
		return factory.createSocket(socket, host, port, autoClose);
	}

	@Override
	public Socket createSocket(String host, int port) throws IOException
	{
		return factory.createSocket(host, port);
	}

	@Override
	public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException
	{
		return factory.createSocket(host, port, localHost, localPort);
	}

	@Override
	public Socket createSocket(InetAddress host, int port) throws IOException
	{
		return factory.createSocket(host, port);
	}

	@Override
	public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException
	{
		return factory.createSocket(address, port, localAddress, localPort);
	}

	@Override
	public String[] getDefaultCipherSuites()
	{
		return factory.getDefaultCipherSuites();
	}

	@Override
	public String[] getSupportedCipherSuites()
	{
		return factory.getSupportedCipherSuites();
	}

	private static class TrustAll implements X509TrustManager
	{
		@Override
		public void checkClientTrusted(X509Certificate[] chain, String authType)
		{
		}

		@Override
		public void checkServerTrusted(X509Certificate[] chain, String authType)
		{
		}

		@Override
		public X509Certificate[] getAcceptedIssuers()
		{
			// Returns an empty array rather than null, as the X509TrustManager contract expects.
			return new X509Certificate[0];
		}
	}
}
