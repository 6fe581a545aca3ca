/*
 * Plain public holder for a success flag, a message and three URLs.
 */
package app.wisp.model;

public class LoginInfo {
	public boolean success;
	public String message;
	public String loginUrl;
	public String logoffUrl;
	public String redirectUrl;
}
