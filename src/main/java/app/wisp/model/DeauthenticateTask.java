/*
 * Runnable that logs off from a network: it asks the library whether credentials are stored for
 * the SSID and, only when they are, asks WisprManager to deauthenticate, with the result relayed
 * by DeauthResultForwarder. Each failure path sends false plus an exception to the callback and
 * stops.
 */
package app.wisp.model;

import android.util.Log;

import app.wispr.auth.LogoffCallback;
import app.wispr.auth.WisprManager;

class DeauthenticateTask implements Runnable {

	final WisprLibrary library;
	Boolean authenticated;

	String ssid;
	LogoffCallback callback;
	/**
	 * Set only on failure paths, just before it is passed to the callback.
	 */
	Exception error;

	public DeauthenticateTask(WisprLibrary library, String ssid, LogoffCallback callback) {

		this.library = library;

		authenticated = false;

		this.ssid = ssid;
		this.callback = callback;
	}

	@Override
	public void run() {
		Log.d(library.tag, "Started deauth runnable");

		try {
			// A NotRegisteredException here ends the run before any logoff is tried.
			authenticated = library.hasStoredCredentials(ssid);
		} catch (NotRegisteredException e) {
			WisprLibrary.logger.logError("Device is not registered, cannot continue.");
			error = new NotRegisteredException("Device is not registered, cannot continue.");
			callback.onLogoffComplete(false, error);
			return;
		}

		if (!authenticated) {
			WisprLibrary.logger.logError("Not Currently Authenticated, Cannot Deauthenticate.");
			error = new NetworkException("Not Currently Authenticated, Cannot Deauthenticate.");
			callback.onLogoffComplete(false, error);
		} else {
			WisprManager mgr = new WisprManager(library.context);
			mgr.deauthenticate(ssid, new DeauthResultForwarder(this));
		}
	}
}
