/*
 * Runnable that starts a login by running a connection check with a new ConnectionChecker, whose
 * result goes to ConnectionStateCallback, which then decides whether to authenticate against
 * stored hotspots for the task's SSID.
 */
package app.wisp.model;

import android.content.Context;

import app.wispr.auth.LoginCallback;
import sdk.connection.ConnectionChecker;

class AuthenticateTask implements Runnable
{
	final WisprLibrary library;

	Context context;
	String ssid;
	LoginCallback callback;

	public AuthenticateTask(WisprLibrary library, Context context, String ssid, LoginCallback callback)
	{
		this.library = library;
		this.context = context;
		this.ssid = ssid;
		this.callback = callback;
	}

	@Override
	public void run()
	{
		ConnectionChecker chk = new ConnectionChecker(context);
		chk.checkConnection(new ConnectionStateCallback(this));
	}
}
