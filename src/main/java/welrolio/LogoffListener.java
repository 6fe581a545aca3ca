package welrolio;

import logoff.DeauthCallback;
import app.welrolio.model.AuthResult;
import app.welrolio.session.SessionState;

/**
 * Ends a logoff: frees the session, then reports the outcome to the stored logoff callback.
 */
class LogoffListener implements DeauthCallback {
	final WelrolioManager manager;

	LogoffListener(WelrolioManager manager) {
		this.manager=manager;
	}

	@Override
	public void onLogoffComplete(boolean success, AuthResult apnInfo, Exception exception) {
		SessionState welrolioState = SessionState.getInstance();
		// Cleared before the callback, so a new task can start from inside it.
		welrolioState.setConnected(false);
		manager.logoffCallback.onResult(success, apnInfo, exception);
	}
}
