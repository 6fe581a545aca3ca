/*
 * Runnable that checks the device's connection status with a new ConnectionChecker on each run;
 * results pass through a ConnectionCheckForwarder, which hands the state and any error unchanged
 * to the listener stored here.
 */
package app.wisp.model;

import android.content.Context;

import sdk.connection.ConnectionChecker;
import sdk.connection.ConnectionStatusListener;

class ConnectionCheckTask implements Runnable
{
	final WisprLibrary library;

	Context context;
	ConnectionStatusListener callback;

	public ConnectionCheckTask(WisprLibrary library, Context context, ConnectionStatusListener callback)
	{
		this.library = library;
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void run()
	{
		ConnectionChecker checker = new ConnectionChecker(context);
		checker.checkConnection(new ConnectionCheckForwarder(this));
	}
}
