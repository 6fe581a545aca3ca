/*
 * Wraps a caller's LogoffCallback so that the owner's deauthenticating flag is cleared after
 * logging and before the result is forwarded. This lets the caller's callback start another
 * deauthenticate call.
 */
package com.zaldalin.fac.connect;

import android.util.Log;

import app.wispr.auth.LogoffCallback;

class DeauthCallbackAdapter implements LogoffCallback {
    final ConnectionAuthenticator owner;
    final LogoffCallback delegate;

    DeauthCallbackAdapter(final ConnectionAuthenticator owner, final LogoffCallback delegate) {
        this.owner = owner;
        this.delegate = delegate;
    }

    @Override
    public void onLogoffComplete(boolean success, Exception ex) {
        Log.d(owner.logTag, "Network deauthentication completed");
        owner.setDeauthenticating(false);
        delegate.onLogoffComplete(success, ex);
    }
}
