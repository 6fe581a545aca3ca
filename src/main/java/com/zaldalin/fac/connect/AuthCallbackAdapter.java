/*
 * Wraps a caller's LoginCallback so the login result is logged and sent to analytics, together
 * with the network name and the connected flag given at creation, before being passed on.
 */
package com.zaldalin.fac.connect;

import android.util.Log;

import app.wispr.auth.LoginCallback;
import com.zaldalin.fac.utils.analytics.AnalyticsLogger;

class AuthCallbackAdapter implements LoginCallback {
    final ConnectionAuthenticator owner;
    final String networkName;
    final boolean connected;
    final LoginCallback delegate;

    AuthCallbackAdapter(final ConnectionAuthenticator owner, final String networkName, final boolean connected, final LoginCallback delegate) {
        this.owner = owner;
        this.networkName = networkName;
        this.connected = connected;
        this.delegate = delegate;
    }

    @Override
    public void onLoginComplete(boolean authSuccessful, Exception ex) {
        Log.d(owner.logTag, "Network authentication completed");
        AnalyticsLogger.getInstance(owner.context).trackConnect(networkName, connected, authSuccessful);
        // The flag is cleared before the delegate runs, so the delegate can start a new
        // authenticate call; while the flag is set, ConnectionAuthenticator drops such calls.
        owner.setAuthenticating(false);
        delegate.onLoginComplete(authSuccessful, ex);
    }
}
