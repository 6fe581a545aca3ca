/*
 * Receives the result of a captive portal probe started by ConnectionChecker. It records the
 * resulting state and error on the checker, then forwards both to the caller's listener.
 */
package sdk.connection;

import app.wisp.model.ConnectionState2;
import app.wispr.model.ErrorCallback;

class CaptivePortalCallback implements ErrorCallback
{
	final ConnectionChecker owner;
	final ConnectionStatusListener listener;

	CaptivePortalCallback(ConnectionChecker owner, ConnectionStatusListener listener)
	{
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public void onComplete(boolean isCaptivePortal, Exception e)
	{
		// The state is written to the owner before the listener runs, so a StateStoringListener
		// stores this same value.
		if (isCaptivePortal)
		{
			owner.logger.logInfo("WiFi Connection Check: Captive Portal");
			owner.state = ConnectionState2.CSCaptivePortal;
			owner.error = e;
			listener.onStatusChanged(owner.state, owner.error);
		}
		else
		{
			owner.logger.logInfo("WiFi Connection Check: Disconnected");
			owner.state = ConnectionState2.CSDisconnected;
			owner.error = e;
			listener.onStatusChanged(owner.state, owner.error);
		}
	}
}
