package com.brilador.sims.net.SignalLib;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Signals a service on this machine (the scheduler always runs on the same host): connects to the
 * port on the loopback address and sends the signal code as a 4-byte big-endian int.
 */
public class SignalClient {

	private static final Log logger = LogFactory.getLog(SignalClient.class);

	private static final int CONNECT_TIMEOUT_MILLIS = 2000;

	/** Sends the signal; when no service listens on the port the signal is logged as lost and the caller goes on. */
	public void SendSignal(int port, int signal) {
		try (Socket socket = new Socket()) {
			// Gives up after 2000 ms, so a host that never answers holds the caller no longer than
			// that before the warning.
			socket.connect(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), CONNECT_TIMEOUT_MILLIS);
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
			// Four bytes with the high byte first: signal 5 goes out as 00 00 00 05.
			out.writeInt(signal);
			out.flush();
		} catch (IOException e) {
			logger.warn("Signal " + signal + " to port " + port + " not delivered: " + e.getMessage());
		}
	}
}
