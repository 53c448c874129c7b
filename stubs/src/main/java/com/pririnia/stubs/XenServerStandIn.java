/*
 * Stand-in for a XenServer host's XML-RPC management API, on a loopback port (URL
 * http://127.0.0.1:<getPort()>/). It answers the calls a XenAPI client makes to log in, list the
 * hosts and log out: session.login_with_password (user name and password checked against this
 * stand-in's own), session.get_this_host, host.get_API_version_major/minor, host.get_all and
 * session.logout, with XenAPI's {Status, Value | ErrorDescription} replies. Other calls, and calls
 * without a live session, fail as a host fails them. Apache XML-RPC's WebServer speaks the protocol.
 */
package com.pririnia.stubs;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.xmlrpc.XmlRpcHandler;
import org.apache.xmlrpc.XmlRpcRequest;
import org.apache.xmlrpc.server.XmlRpcHandlerMapping;
import org.apache.xmlrpc.webserver.WebServer;

public class XenServerStandIn implements XmlRpcHandlerMapping, XmlRpcHandler {

	private static final String HOST = "OpaqueRef:" + UUID.randomUUID();

	private final String userName;
	private final String password;
	private final Set<String> sessions = ConcurrentHashMap.newKeySet();
	private final WebServer server = new WebServer(0, InetAddress.getLoopbackAddress());

	public XenServerStandIn(String userName, String password) throws IOException {
		this.userName = userName;
		this.password = password;
		server.getXmlRpcServer().setHandlerMapping(this);
		server.start();
	}

	public int getPort() {
		return server.getPort();
	}

	public void stop() {
		server.shutdown();
	}

	@Override
	public XmlRpcHandler getHandler(String name) {
		return this;
	}

	@Override
	public Object execute(XmlRpcRequest request) {
		String method = request.getMethodName();
		if (method.equals("session.login_with_password")) {
			if (!userName.equals(request.getParameter(0)) || !password.equals(request.getParameter(1))) {
				return failure("SESSION_AUTHENTICATION_FAILED", String.valueOf(request.getParameter(0)),
						"Authentication failure");
			}
			String session = "OpaqueRef:" + UUID.randomUUID();
			sessions.add(session);
			return success(session);
		}
		Object session = request.getParameterCount() > 0 ? request.getParameter(0) : null;
		if (!sessions.contains(session)) {
			return failure("SESSION_INVALID", String.valueOf(session));
		}
		switch (method) {
			case "session.logout":
				sessions.remove(session);
				return success("");
			case "session.get_this_host":
				return success(HOST);
			// The host argument is never checked, so any reference gets the version; a host
			// rejects an unknown reference with HANDLE_INVALID.
			case "host.get_API_version_major":
				return success("2");
			case "host.get_API_version_minor":
				return success("14");
			case "host.get_all":
				return success(new Object[] {HOST});
			default:
				return failure("MESSAGE_METHOD_UNKNOWN", method);
		}
	}

	private static Map<String, Object> success(Object value) {
		return Map.of("Status", "Success", "Value", value);
	}

	private static Map<String, Object> failure(String... description) {
		return Map.of("Status", "Failure", "ErrorDescription", description);
	}
}
