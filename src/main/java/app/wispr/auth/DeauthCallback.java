/*
 * Finishes a logoff for WisprManager once the auth task reports back, and tells the LogoffCallback
 * the outcome. A confirmed logoff, or a failed one after which ConnectionCheckCallback finds the
 * network gone, leads to a polling loop that waits for disconnection before reporting success. A
 * busy task, a still-connected network or an interrupted wait is reported as failure. The thread
 * running onResult blocks on a latch for each connection check.
 */
package app.wispr.auth;

import app.wisp.model.ConnectionState2;
import sdk.connection.ConnectionChecker;
import wispr.TaskBusyException;
import app.wispr.model.AuthResult;
import app.wispr.model.AuthCallback;

import android.util.Log;

import java.util.concurrent.CountDownLatch;

class DeauthCallback implements AuthCallback {
	
	final WisprManager owner;
	final LogoffCallback listener;
	
	
	DeauthCallback(WisprManager owner, LogoffCallback listener) {		
		this.owner = owner;
		this.listener = listener;
	}
	
	@Override
	public void onResult(boolean didLogoff, AuthResult authResult, Exception error)
	{
		if (didLogoff)
		{
			Log.d(owner.logTag, "Deleting session record for deaiuthentication.");
			owner.deleteSessionRecord(owner.session);
			owner.deauthenticated = true;
			owner.lastError = null;
		}
		else
		{
			// A busy task ends the logoff as failed at once, with no network check and the session
			// record kept.
			if (error != null && (error instanceof TaskBusyException))
			{
				owner.deauthenticated = false;
				owner.lastError = error;
				listener.onLogoffComplete(owner.deauthenticated, owner.lastError);
				return;
			}
			Log.d(owner.logTag, "Didn't get valid deauth response so checking network");
			
			ConnectionChecker connChecker = new ConnectionChecker(owner.context);
			// A count of one matches the single countDown in the callback, so await below returns
			// only after the result is written to owner.
			CountDownLatch latch = new CountDownLatch(1);
			connChecker.checkConnection(new ConnectionCheckCallback(this, latch));
			
			try
			{
				latch.await();
			}
			catch (InterruptedException e1)
			{
				owner.deauthenticated = false;
				owner.lastError = new Exception("Unable to complete deauthentication due to interruption");
				listener.onLogoffComplete(owner.deauthenticated, owner.lastError);
				return;
			}
		}
		
		if (owner.deauthenticated)
		{
			Log.d(owner.logTag, "Checking for 15 seconds to see if we're really disconnected");
			
			ConnectionChecker connChecker = new ConnectionChecker(owner.context);
			// Seeded as connected so the loop makes at least one check; DisconnectWaitCallback
			// only overwrites it with a non-connected state.
			owner.connectionState = ConnectionState2.CSConnected;
			int counter = 0;
			// Makes up to 16 checks one second apart, as counter goes from 0 to 16 before counter
			// <= 15 fails; a non-connected result ends it early, and success is reported either
			// way.
			do {
				try
				{
					// An interrupted sleep is ignored and the check still runs.
					Thread.sleep(1000L);
				}
				catch (InterruptedException e){}
				CountDownLatch latch = new CountDownLatch(1);
				connChecker.checkConnection(new DisconnectWaitCallback(this, latch));
				try {
					latch.await();
				} catch (InterruptedException e) {
					owner.deauthenticated = false;
					owner.lastError = new Exception("Unable to complete deauthentication due to interruption");
					listener.onLogoffComplete(owner.deauthenticated, owner.lastError);
					return;
				}
				counter++;
			} while (owner.connectionState == ConnectionState2.CSConnected && counter <= 15);
			
			Log.d(owner.logTag, "Successful deauthentication after checking for connection.");
			owner.deauthenticated = true;
			owner.lastError = null;
			listener.onLogoffComplete(owner.deauthenticated, owner.lastError);
		}	
	}
}
