/*
 * Turns a gateway reply string into one typed reply object using plain substring searches, not an
 * XML parser. parse strips CDATA markers and cuts out the text inside the WISPAccessGatewayParam
 * element. It then tests for reply tags in a fixed order and fills the matching subclass through
 * extractTagValue and parseIntOrDefault. Input that is null, lacks the wrapper or matches no known
 * tag yields null.
 */
package app.wisp;

public class WispParser {
	static final String tagPrefix = WispParser.class.getSimpleName() + ".";

	/**
	 * Returns defaultValue when value is null, empty or not a number, since parseInt throws for
	 * each of these. Example: "7" gives 7, and "abc" with default -1 gives -1.
	 */
	static final int parseIntOrDefault(String value, int defaultValue) {
		int result = defaultValue;

		try {
			result = Integer.parseInt(value);
		} catch (Exception e) {
		}

		return result; 
	}

	public static WispResponse parse(String data) {

		WispResponse response = null;

		if (data != null) {
			data = stripCdata(data);

			// Keeps only the text between the opening wrapper name and its closing tag, so any
			// attributes and the '>' stay at the front; null if either marker is missing.
			data = extractBetween("<WISPAccessGatewayParam", "</WISPAccessGatewayParam", data);

			if (data != null) {

				// indexOf also matches longer tag names that begin with a marker, so when several
				// markers appear, the first branch in this order wins.
				if (data.indexOf("<AuthenticationReply") > -1) {

					AuthReply authReply = new AuthReply();

					// A numeric field that is absent or malformed becomes -1.
					authReply.setMessageType(parseIntOrDefault(extractTagValue("MessageType", data), -1));
					authReply.setResponseCode(parseIntOrDefault(extractTagValue("ResponseCode", data), -1));
					authReply.setReplyMessage(extractTagValue("ReplyMessage", data));
					authReply.setLoginResultsUrl(extractTagValue("LoginResultsURL", data));
					authReply.setLogoffUrl(extractTagValue("LogoffURL", data));
					authReply.setRedirectionUrl(extractTagValue("RedirectionURL", data));
					authReply.setRawResponse(data);

					response = authReply;
				} else if (data.indexOf("<Proxy") > -1) {

					ProxyReply proxyReply = new ProxyReply();

					proxyReply.setMessageType(parseIntOrDefault(extractTagValue("MessageType", data), -1));
					proxyReply.setResponseCode(parseIntOrDefault(extractTagValue("ResponseCode", data), -1));
					proxyReply.setNextUrl(extractTagValue("NextURL", data));
					proxyReply.setDelay(parseIntOrDefault(extractTagValue("Delay", data), 1));
					proxyReply.setRawResponse(data);

					response = proxyReply;
				} else if (data.indexOf("<AuthenticationPollReply") > -1) {

					AuthPollReply pollReply = new AuthPollReply();

					pollReply.setMessageType(parseIntOrDefault(extractTagValue("MessageType", data), -1));
					pollReply.setResponseCode(parseIntOrDefault(extractTagValue("ResponseCode", data), -1));
					pollReply.setReplyMessage(extractTagValue("ReplyMessage", data));
					pollReply.setLogoffUrl(extractTagValue("LogoffURL", data));
					pollReply.setDelay(parseIntOrDefault(extractTagValue("Delay", data), 1));
					pollReply.setRedirectionUrl(extractTagValue("RedirectionURL", data));
					pollReply.setRawResponse(data);
					
					response = pollReply;
				} else if (data.indexOf("<LogoffReply") > -1) {

					LogoffReply logoffReply = new LogoffReply();

					logoffReply.setMessageType(parseIntOrDefault(extractTagValue("MessageType", data), -1));
					logoffReply.setResponseCode(parseIntOrDefault(extractTagValue("ResponseCode", data), -1));
					logoffReply.setRawResponse(data);

					response = logoffReply;
				} else if (data.indexOf("<Redirect") > -1) {

					RedirectReply redirectReply = new RedirectReply();

					redirectReply.setAccessProcedure(extractTagValue("AccessProcedure", data));
					redirectReply.setAccessLocation(extractTagValue("AccessLocation", data));
					redirectReply.setLocationName(extractTagValue("LocationName", data));
					redirectReply.setLoginUrl(extractTagValue("LoginURL", data));
					redirectReply.setAbortLoginUrl(extractTagValue("AbortLoginURL", data));
					redirectReply.setMessageType(parseIntOrDefault(extractTagValue("MessageType", data), -1));
					redirectReply.setResponseCode(parseIntOrDefault(extractTagValue("ResponseCode", data), -1));
					redirectReply.setRawResponse(data);

					response = redirectReply;
				}
			}
		}

		return response;
	}

	/**
	 * Pairs the first exact "<tagName>" with the first "</tagName" anywhere in data and returns
	 * the text between them. For example, Delay in "<Delay>5</Delay>" gives "5". A start tag that
	 * carries attributes is not found, so the result is null.
	 */
	private static String extractTagValue(String tagName, String data) {
		String value = null;

		String startTag = "<" + tagName + ">";
		String endTag = "</" + tagName;

		int startTagIndex = data.indexOf(startTag);

		if (startTagIndex != -1) {
			int endTagIndex = data.indexOf(endTag);

			if (endTagIndex != -1) {
				value = data.substring(startTagIndex + startTag.length(), endTagIndex);
			}
		}

		return value;
	}

	/**
	 * Uses the same search as extractTagValue, but the caller supplies the markers and no '>' is
	 * added to the start marker.
	 */
	private static String extractBetween(String startTag, String endTag, String data) {
		String result = null;

		int startTagIndex = data.indexOf(startTag);

		if (startTagIndex != -1) {
			int endTagIndex = data.indexOf(endTag);

			if (endTagIndex != -1) {
				result = data.substring(startTagIndex + startTag.length(), endTagIndex);
			}
		}

		return result;
	}

	/**
	 * When a CDATA opener exists, removes every opener and every "]]>" so the wrapped markup is
	 * searchable; otherwise it returns data unchanged.
	 */
	private static String stripCdata(String data) {
		String cdataStart = "<![CDATA[";
		String cdataEnd = "]]>";

		int cdataStartIndex = data.indexOf(cdataStart);

		if (cdataStartIndex != -1) {
			data = data.replace(cdataStart, "").replace(cdataEnd, "");
		}

		return data;
	}
}
