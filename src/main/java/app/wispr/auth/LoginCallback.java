/*
 * Interface reporting whether a login succeeded, with any error.
 */
package app.wispr.auth;

public interface LoginCallback
{
	public void onLoginComplete(boolean success, Exception error);
}
