package app.wispr.auth;

import app.db.model.SessionRecord;
import app.wispr.api.WisprDataStore;
import app.wispr.model.ResultCallback;

import android.util.Log;

import java.util.concurrent.CountDownLatch;

/**
 * Callback object for passing to Wispr lib, which creates a session record on successful authentication
 */
class AuthCallback implements ResultCallback {
	
	final WisprManager owner;
	final String sessionKey;
	final CountDownLatch latch;
	
	AuthCallback(WisprManager owner, String sessionKey, CountDownLatch latch) {		
		this.owner = owner;
		this.sessionKey = sessionKey;
		this.latch = latch;
	}
	
	/**
	 * Creates a session record
	 */
	@Override
	public void onResult(boolean didAuthenticate, String resultMessage, Exception error){
		if (error != null)
		{
			Log.d(owner.logTag, "LCCWisprmanager: Authenticate callback: error = " + error.getMessage());
		}
		else
		{
			Log.d(owner.logTag, "authenticateCallback called: didAuthenticate = " + Boolean.toString(didAuthenticate));
		}
		
		if (didAuthenticate)
		{
			long time = System.currentTimeMillis();
			String timeStamp = "" + time;
			
			// An empty logoff URL is stored when none is known, and a later deauthenticate() will
			// then fail on it as malformed.
			String logoffUrl = "";
			if (this.owner.loginParams.getUrl() != null && this.owner.loginParams.getUrl().isEmpty() == false)
			{
				logoffUrl = this.owner.loginParams.getUrl();
			}
			
			SessionRecord session = new SessionRecord(timeStamp, null, null, resultMessage, sessionKey, logoffUrl);
			
			boolean success = false;
			try
			{
				success = WisprDataStore.getInstance(owner.context).saveTrack(session);
			}
			catch (Exception e)
			{}
			if (success == false)
			{
				this.owner.logger.logWisprWarn("Session Record Not Stored, Will not be able to deauthenticate from network");
			}
			// Clearing loginParams means a second success callback for the same attempt would
			// throw a NullPointerException.
			this.owner.loginParams = null;
		}
		
		owner.authenticated = didAuthenticate;
		owner.lastError = error;
		latch.countDown();
	}
}
