/*
 * Callback through which a finished logoff reports success, session and error.
 */
package logoff;

import app.wispr.model.AuthResult;

public interface DeauthCallback {
    void onLogoffComplete(boolean success, AuthResult session, Exception error);
}
