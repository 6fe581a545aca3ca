/*
 * Logoff callback that only logs: an unsuccessful result and a non-null error each write the same
 * warning, and nothing is forwarded or rethrown.
 */
package app.wisp.model;

import app.wispr.auth.LogoffCallback;

class DeauthCallback implements LogoffCallback
{
	final WisprLibrary library;

	DeauthCallback(WisprLibrary library)
	{
		this.library = library;
	}

	@Override
	public void onLogoffComplete(boolean success, Exception err) {
		if (!success)
			WisprLibrary.logger.logWarn("Could not deauthenticate from current WelroLio network before unregistering device locally");
		if (err != null)
			WisprLibrary.logger.logWarn("Could not deauthenticate from current WelroLio network before unregistering device locally");
	}

}
