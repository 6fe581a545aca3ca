/*
 * Receives the logoff outcome and marks the shared session as disconnected whatever the result. It
 * then passes success, result and exception unchanged to the manager's logoff callback.
 */
package wispr;

import logoff.DeauthCallback;
import app.wispr.model.AuthResult;
import app.wispr.session.SessionState;

class LogoffListener implements DeauthCallback {
	final WisprManager manager;

	LogoffListener(WisprManager manager) {
		this.manager=manager;
	}

	@Override
	public void onLogoffComplete(boolean success, AuthResult apnInfo, Exception exception) {
		SessionState wisprState = SessionState.getInstance();
		wisprState.setConnected(false);
		manager.logoffCallback.onResult(success, apnInfo, exception);
	}
}
