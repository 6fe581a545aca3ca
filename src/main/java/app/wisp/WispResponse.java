/*
 * Base reply that holds the fields every kind shares: message type, response code, reply message,
 * and the unwrapped raw text the parser stored.
 */
package app.wisp;

public class WispResponse {

	public int messageType;
	private int responseCode;
	private String replyMessage;
	private String rawResponse;
	
	
	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}
	public void setRawResponse(String rawResponse) {
		this.rawResponse = rawResponse;
	}
	public void setResponseCode(int responseCode) {
		this.responseCode = responseCode;
	}
	public void setReplyMessage(String replyMessage) {
		this.replyMessage = replyMessage;
	}

}
