package stubs.connect;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for a hotspot's captive-portal gateway (WISPr-style XML) and for the internet check
 * behind it. Until a login succeeds every check and probe lands on the portal; the login is checked
 * against the accounts the test gave; the logoff URL it hands out ends that session only.
 * Paths: /check (internet check), /probe (probe start), /portal, /login, /poll, /logoff.
 */
public class CaptivePortalGateway extends StandInServer {

	/** The text the connect library looks for in the internet check's reply. */
	static final String ONLINE_MARKER = "ca9e885b1dede2268c385ff72a683518";

	private final Map<String, String> accounts = new HashMap<String, String>();
	private String session;
	private int sessions;
	private boolean pollLogin;
	private int probeStatus;

	/** Adds an account (user name as the client sends it, with any prefix, realm and suffix). */
	public synchronized void addAccount(String userName, String password) {
		accounts.put(userName, password);
	}

	/** When set, a login is first answered "pending" (201) and completes at the LoginResultsURL. */
	public synchronized void setPollLogin(boolean pollLogin) {
		this.pollLogin = pollLogin;
	}

	/** When not 0, the probe start URL answers with this HTTP status (e.g. 504) instead of the portal; -1: it answers only after 15 s. */
	public synchronized void setProbeStatus(int status) {
		probeStatus = status;
	}

	/** Opens a session as if a login had been made, e.g. for jobs that need the internet. */
	public synchronized String openSession() {
		session = "s" + (++sessions);
		return url("/logoff?session=" + session);
	}

	/** Ends the open session as the gateway would when it expires. */
	public synchronized void closeSession() {
		session = null;
	}

	public synchronized boolean isOnline() {
		return session != null;
	}

	@Override
	Reply answer(String path, Map<String, String> form) {
		boolean online = session != null;
		if (path.equals("/check")) {
			return new Reply(200, online ? "<html>" + ONLINE_MARKER + "</html>" : "<html>Please log in</html>", null);
		}
		if (path.equals("/probe")) {
			if (online) {
				return new Reply(200, "<html>online</html>", null);
			}
			if (probeStatus == -1) {
				try {
					wait(15000);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
			if (probeStatus > 0) {
				return new Reply(probeStatus, "<html>gateway error " + probeStatus + "</html>", null);
			}
			return new Reply(302, "", url("/portal"));
		}
		if (path.equals("/portal")) {
			return wisp("<Redirect><AccessProcedure>1.0</AccessProcedure><AccessLocation>stand-in</AccessLocation>"
					+ "<LocationName>Stand-in Hotspot</LocationName><LoginURL>" + url("/login?origin=probe&amp;lang=en")
					+ "</LoginURL><AbortLoginURL>" + url("/abort") + "</AbortLoginURL><MessageType>100</MessageType>"
					+ "<ResponseCode>0</ResponseCode></Redirect>");
		}
		if (path.equals("/login")) {
			String user = form.get("UserName");
			String password = form.get("Password");
			if (user == null || password == null || !password.equals(accounts.get(user))) {
				return wisp("<AuthenticationReply><MessageType>120</MessageType><ResponseCode>100</ResponseCode>"
						+ "<ReplyMessage>Invalid user name or password</ReplyMessage></AuthenticationReply>");
			}
			if (pollLogin) {
				return wisp("<AuthenticationReply><MessageType>120</MessageType><ResponseCode>201</ResponseCode>"
						+ "<LoginResultsURL>" + url("/poll?user=" + user) + "</LoginResultsURL></AuthenticationReply>");
			}
			return wisp("<AuthenticationReply><MessageType>120</MessageType><ResponseCode>50</ResponseCode>"
					+ "<ReplyMessage>Welcome</ReplyMessage><LogoffURL>" + openSession() + "</LogoffURL></AuthenticationReply>");
		}
		if (path.equals("/poll")) {
			if (!accounts.containsKey(form.get("user"))) {
				return wisp("<AuthenticationPollReply><MessageType>140</MessageType><ResponseCode>100</ResponseCode>"
						+ "</AuthenticationPollReply>");
			}
			return wisp("<AuthenticationPollReply><MessageType>140</MessageType><ResponseCode>50</ResponseCode>"
					+ "<Delay>0</Delay><LogoffURL>" + openSession() + "</LogoffURL></AuthenticationPollReply>");
		}
		if (path.equals("/logoff")) {
			if (online && session.equals(form.get("session"))) {
				session = null;
				return wisp("<LogoffReply><MessageType>130</MessageType><ResponseCode>150</ResponseCode></LogoffReply>");
			}
			return wisp("<LogoffReply><MessageType>130</MessageType><ResponseCode>255</ResponseCode></LogoffReply>");
		}
		return new Reply(404, "not found", null);
	}

	private static Reply wisp(String element) {
		return new Reply(200, "<html><!--<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<WISPAccessGatewayParam xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">" + element
				+ "</WISPAccessGatewayParam>--></html>", null);
	}
}
