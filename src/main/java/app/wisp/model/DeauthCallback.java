package app.wisp.model;

import app.welrolio.auth.LogoffCallback;

/**
 * Only logs the logoff result; it never changes the unregister flow.
 */
class DeauthCallback implements LogoffCallback
{
	final WelrolioLibrary library;

	DeauthCallback(WelrolioLibrary library)
	{
		this.library = library;
	}

	@Override
	public void onLogoffComplete(boolean success, Exception err) {
		// One failure with an error set logs the warning twice.
		if (!success)
			WelrolioLibrary.logger.logWarn("Could not deauthenticate from current WelroLio network before unregistering device locally");
		if (err != null)
			WelrolioLibrary.logger.logWarn("Could not deauthenticate from current WelroLio network before unregistering device locally");
	}

}
