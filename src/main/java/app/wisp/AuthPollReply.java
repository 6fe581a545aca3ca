/*
 * Authentication poll reply that adds a delay, which the parser defaults to 1, and logoff and
 * redirection URLs.
 */
package app.wisp;

public class AuthPollReply extends WispResponse {

	private int delay;
	private String logoffUrl;
	private String redirectionUrl;

	public void setDelay(int delay) {
		this.delay = delay;
	}
	public void setLogoffUrl(String logoffUrl) {
		this.logoffUrl = logoffUrl;
	}
	public void setRedirectionUrl(String redirectionUrl) {
		this.redirectionUrl = redirectionUrl;
	}
	
}
