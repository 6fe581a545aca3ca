/*
 * Records one poll of DeauthCallback's disconnection wait loop: a non-connected state is stored in
 * the owner's connectionState, which ends the loop, and the latch is released either way.
 */
package app.wispr.auth;

import app.wisp.model.ConnectionState2;
import sdk.connection.ConnectionStatusListener;

import android.util.Log;

import java.util.concurrent.CountDownLatch;

class DisconnectWaitCallback implements ConnectionStatusListener {
	
	final DeauthCallback parent;
	final CountDownLatch latch;
	
	DisconnectWaitCallback(DeauthCallback parent, CountDownLatch latch)
	{
		this.parent = parent;
		this.latch = latch;
	}
	
	@Override
	public void onStatusChanged(ConnectionState2 state, Exception error)
	{
		if (state != ConnectionState2.CSConnected)
		{
			parent.owner.connectionState = state;
		}
		else
		{
			Log.d(parent.owner.logTag, "Still awaiting disconnection after deauthenticating.");
		}
		latch.countDown();
	}
}
