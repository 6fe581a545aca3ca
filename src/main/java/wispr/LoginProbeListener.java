/*
 * Handles the outcome of a login probe. On success it builds an auth listener and a new
 * authenticator, stores both on the manager, and starts login at the probed URL with the held
 * credentials and result. On failure it marks the shared session disconnected and reports failure
 * to the manager's login callback.
 */
package wispr;

import android.util.Log;

import app.hotspot.sdk.client.wispr.auth.Authenticator;
import app.wispr.model.AuthResult;
import app.wispr.model.NameValuePair;
import probe.ProbeCallback;
import app.wispr.session.SessionState;

import java.net.URL;

class LoginProbeListener implements ProbeCallback {

	final WisprManager manager;
	final NameValuePair credentials;
	final AuthResult result;

	LoginProbeListener(WisprManager manager, NameValuePair credentials, AuthResult result) {
		this.manager=manager;
		this.credentials=credentials;
		this.result=result;
	}

	@Override
	public void onProbeComplete(boolean success, URL loginUrl, Exception exception) {

		SessionState wisprState = SessionState.getInstance();

		Log.d(manager.tag, "HotspotWelrolio Probe callback.....");
		if (success) {
			Log.d(manager.tag, "Found a welrolio login url.....");
			manager.authCallback = new AuthListener(this);

			manager.authenticator = new Authenticator(manager.appContext);
			Log.d(manager.tag, "Calling the authenticator.....");
			manager.authenticator.startLogin(loginUrl, credentials, result, manager.authCallback);

		} else {
			Log.d(manager.tag, "NOT found a welrolio login url.....");
			// A failed probe may supply no exception, so one is created here and the login
			// callback always gets a non-null cause.
			if (exception == null) {
				exception = new NoLoginUrlException("The network did not return a WelroLio Login URL");
			}
			
			wisprState.setConnected(false);
			manager.loginCallback.onResult(false, null, exception);
		}
	}
}
