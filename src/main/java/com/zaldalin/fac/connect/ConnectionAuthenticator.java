/*
 * Process-wide singleton that starts WISPr login and logoff on a named network. authenticate and
 * deauthenticate each call the library only when no call of the same kind is pending. Each hands
 * the library an adapter that clears the pending flag when the result arrives and then forwards
 * the result.
 */
package com.zaldalin.fac.connect;

import android.content.Context;
import android.util.Log;

import app.wisp.model.WisprLibrary;
import app.wispr.auth.LoginCallback;
import app.wispr.auth.LogoffCallback;

public class ConnectionAuthenticator {
    static ConnectionAuthenticator instance;
    /**
     * These flags are static, so the pending state is shared across the process. A call made while
     * one of its kind is pending is dropped, and its callback never runs.
     */
    private static boolean authenticating = false;
    private static boolean deauthenticating = false;
    String logTag = "LCCConnectionAuthentication";
    Context context;
    WisprLibrary client;


    private ConnectionAuthenticator(Context context) {
        client = LccLibraryProvider.getClient(context);
        this.context = context;
    }

    /**
     * The first caller's context is kept for the life of the singleton, and later contexts are
     * ignored.
     */
    public static ConnectionAuthenticator getInstance(Context context) {
        if (instance == null) {
            instance = new ConnectionAuthenticator(context);
        }
        return instance;
    }

    public void authenticate(final String networkName, final boolean connected, final LoginCallback callback) {
        if (!authenticating) {
            setAuthenticating(true);
            Log.d(logTag, "Calling performAuthenticateWithNetwork");
            client.authenticateWithNetwork(
                    networkName,
                    new AuthCallbackAdapter(this, networkName, connected, callback));
        }
    }

    public void deauthenticate(final String networkName, final boolean connected, final LogoffCallback callback) {
        if (!deauthenticating) {
            setDeauthenticating(true);
            Log.d(logTag, "Calling performDeauthenticateWithNetwork");
            client.deauthenticateFromNetwork(
                    networkName,
                    new DeauthCallbackAdapter(this, callback));
        }
    }

    public void setAuthenticating(boolean authenticating) {
        ConnectionAuthenticator.authenticating = authenticating;
    }

    public boolean isAuthenticating() {
        return authenticating;
    }

    public void setDeauthenticating(boolean deauthenticating) {
        ConnectionAuthenticator.deauthenticating = deauthenticating;
    }

    public boolean isDeauthenticating() {
        return deauthenticating;
    }
}
