/*
 * Stand-in for a vSphere host's SDK web service, on a loopback port over plain HTTP (URL
 * http://127.0.0.1:<getPort()>/sdk). It answers the SOAP calls a vSphere client's ServiceInstance
 * makes to log in: RetrieveServiceContent (the root folder, the about info with the API version and
 * the session manager) and Login (user name and password checked against this stand-in's own; a
 * wrong pair gets the SOAP fault a host sends). Other calls get a fault.
 */
package com.pririnia.stubs;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class VSphereStandIn {

	private static final String SOAP = "http://schemas.xmlsoap.org/soap/envelope/";

	private final String userName;
	private final String password;
	private final HttpServer server;

	public VSphereStandIn(String userName, String password) throws IOException {
		this.userName = userName;
		this.password = password;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/sdk", this::answer);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void answer(HttpExchange exchange) throws IOException {
		int status = 200;
		String body;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Document request = factory.newDocumentBuilder().parse(exchange.getRequestBody());
			Element call = firstChild((Element) request.getElementsByTagNameNS(SOAP, "Body").item(0));
			String method = call.getLocalName();
			if (method.equals("RetrieveServiceContent")) {
				body = response(method, "<rootFolder type=\"Folder\">ha-folder-root</rootFolder>"
						+ "<about><name>vSphere stand-in</name><apiType>HostAgent</apiType><apiVersion>5.1</apiVersion></about>"
						+ "<sessionManager type=\"SessionManager\">ha-sessionmgr</sessionManager>");
			} else if (method.equals("Login")) {
				String user = text(call, "userName");
				if (!userName.equals(user) || !password.equals(text(call, "password"))) {
					status = 500;
					// This fault has no detail element, whereas a host adds an InvalidLogin fault
					// detail.
					body = fault("Cannot complete login due to an incorrect user name or password.");
				} else {
					// No session cookie is set here, unlike a host, which sends a
					// vmware_soap_session cookie with a successful login.
					body = response(method, "<key>" + UUID.randomUUID() + "</key><userName>" + escape(user)
							+ "</userName><fullName>" + escape(user) + "</fullName>");
				}
			} else {
				status = 500;
				body = fault("Method " + escape(method) + " is not supported here.");
			}
		} catch (Exception e) {
			status = 500;
			body = fault("Malformed request.");
		}
		byte[] bytes = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><soapenv:Envelope xmlns:soapenv=\"" + SOAP
				+ "\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"><soapenv:Body>" + body
				+ "</soapenv:Body></soapenv:Envelope>").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static String response(String method, String value) {
		return "<" + method + "Response xmlns=\"urn:vim25\"><returnval>" + value + "</returnval></" + method + "Response>";
	}

	private static String fault(String message) {
		return "<soapenv:Fault><faultcode>ServerFaultCode</faultcode><faultstring>" + message
				+ "</faultstring></soapenv:Fault>";
	}

	private static Element firstChild(Element parent) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				return (Element) n;
			}
		}
		return null;
	}

	private static String text(Element call, String name) {
		Node n = call.getElementsByTagNameNS("*", name).item(0);
		return n == null ? null : n.getTextContent();
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
