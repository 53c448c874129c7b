package com.brilador.sims.scheduler;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.LocalDateTime;

/**
 * Stand-in for the scheduler service, which runs beside the web app and dispatches its jobs to
 * other machines (not rebuilt here). It only listens on the signal port of this machine (default
 * 5001) and logs each signal code that SignalClient sends (a 4-byte big-endian int), so a run shows
 * the web app's "pick up new jobs" signal (4) arrive. Run: java SchedulerService.java [port]
 */
public class SchedulerService {

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 5001;
		try (ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress())) {
			System.out.println(LocalDateTime.now() + " scheduler stand-in listening on 127.0.0.1:" + port);
			while (true) {
				try (Socket client = server.accept(); DataInputStream in = new DataInputStream(client.getInputStream())) {
					while (true) {
						System.out.println(LocalDateTime.now() + " signal " + in.readInt() + " from " + client.getRemoteSocketAddress());
					}
				} catch (IOException e) {
					// the sender closed its connection after its signal
				}
			}
		}
	}
}
