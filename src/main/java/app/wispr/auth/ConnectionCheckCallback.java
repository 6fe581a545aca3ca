/*
 * Decides the logoff outcome from a network check when the logoff reply gave no success. It writes
 * deauthenticated and lastError into the shared owner, then releases the latch the
 * deauthenticating thread waits on.
 */
package app.wispr.auth;

import app.wisp.model.ConnectionState2;
import sdk.connection.ConnectionStatusListener;

import android.util.Log;

import java.util.concurrent.CountDownLatch;

class ConnectionCheckCallback implements ConnectionStatusListener {
	
	final DeauthCallback parent;
	final CountDownLatch latch;
	
	ConnectionCheckCallback(DeauthCallback parent, CountDownLatch latch)
	{
		this.parent = parent;
		this.latch = latch;
	}
	
	@Override
	public void onStatusChanged(ConnectionState2 state, Exception error)
	{
		// Counted down only after the owner's state is updated, so the waiting thread sees
		// these writes.
		if (state != ConnectionState2.CSConnected)
		{
			// Any state other than connected counts as success; the listener is not called here,
			// since DeauthCallback reports after its disconnection wait loop.
			this.parent.owner.logger.logWisprWarn("WelroLio did not indicate succesful logoff response but internet connection is no longer available. Assuming succesful logoff has occured.");
			Log.d(parent.owner.logTag, "ConnectionCheck says we're not connected");
			this.parent.owner.deleteSessionRecord(this.parent.owner.session);
			this.parent.owner.deauthenticated = true;
			this.parent.owner.lastError = null;
			latch.countDown();
		}
		else
		{
			Log.d(parent.owner.logTag, "ConnectionCheck says we're STILL connected");
			this.parent.owner.deauthenticated = false;
			this.parent.owner.lastError = error;
			latch.countDown();
			// Still connected is a failure and is reported directly; DeauthCallback then skips its
			// wait loop.
			this.parent.listener.onLogoffComplete(parent.owner.deauthenticated, parent.owner.lastError);
		}
	}
}
