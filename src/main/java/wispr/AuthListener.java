/*
 * Passes an authenticator's login outcome unchanged to the manager's login callback, which it
 * reaches through the probe listener. It then marks the shared session state as disconnected.
 */
package wispr;

import app.wispr.model.ResultCallback;
import app.wispr.session.SessionState;

class AuthListener implements ResultCallback {

	final LoginProbeListener probeListener;

	AuthListener(LoginProbeListener probeListener) {
		this.probeListener=probeListener;
	}

	@Override
	public void onResult(boolean success, String message, Exception exception) {
		if (success) {
			probeListener.manager.loginCallback.onResult(true, message, exception);
		} else {
			probeListener.manager.loginCallback.onResult(false, message, exception);
		}
		SessionState wisprState = SessionState.getInstance();
		wisprState.setConnected(false);		
	}
}
