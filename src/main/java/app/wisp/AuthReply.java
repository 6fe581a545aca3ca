/*
 * Authentication reply that adds logoff, login-results and redirection URLs to the shared fields;
 * the parser leaves each one null when its tag is absent.
 */
package app.wisp;

public class AuthReply extends WispResponse {

	private String logoffUrl;
	private String loginResultsUrl;
	private String redirectionUrl;

	public void setLogoffUrl(String logoffUrl) {
		this.logoffUrl = logoffUrl;
	}

	public void setLoginResultsUrl(String loginResultsUrl) {
		this.loginResultsUrl = loginResultsUrl;
	}

	public void setRedirectionUrl(String redirectionUrl) {
		this.redirectionUrl = redirectionUrl;
	}

}
