/*
 * Keeps one process-wide session id behind a lazily created instance; the id field is static, so
 * all instances share it.
 */
package app.session;

public class SessionState {
	private static SessionState _instance;
	private static int _sessionId;

	private SessionState() {
	}

	public static SessionState getInstance() {
		if (_instance == null) {
			_instance = new SessionState();
		}
		return _instance;
	}

	public void setSessionId(int sessionId) {
		_sessionId = sessionId;
	}

	public int getSessionId() {
		return _sessionId;
	}
}
