/*
 * Registers the device in the background with the owner's username and password. On success, it
 * runs a full data update on the same thread before returning. onPreExecute shows a registering
 * message, and performRegistration and runFullUpdate report errors and completion to the owner's
 * screen. showRegistrationResult re-enables the fragment after a delay. If the library then
 * reports the device as registered, it also clears notifications and may fetch remote settings.
 * The finally block clears ConnectSession's in-progress flag however registration ends.
 */
package com.zaldalin.fac.connect;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import app.wisp.model.AlreadyRegisteredException;
import app.wisp.model.AuthenticationException;
import app.wisp.model.ConfigurationException;
import app.wisp.model.ConnectionException;
import app.wisp.model.ConnectionState;
import app.wisp.model.LogoffException;
import app.wisp.model.NotAuthorisedException;
import app.wisp.model.NotRegisteredException;
import app.wisp.model.PollException;
import app.wisp.model.ProtocolException;
import app.wisp.model.ProxyException;
import app.wisp.model.RegistrationState;
import app.wisp.model.TimeoutException;
import app.wisp.model.UpdateType;
import com.zaldalin.fac.AppSettings;
import com.zaldalin.fac.Brand;
import com.zaldalin.fac.settings.RemoteSettingsManager;
import com.zaldalin.fac.utils.analytics.AnalyticsLogger;
import com.cablevision.optimum.hsf.R;

class RegistrationTask extends AsyncTask<Void, Void, Void> {

	RegistrationTask(ConnectOwner owner) {
		this.owner = owner;
	}

	final ConnectOwner owner;

	/**
	 * Each library exception maps to a screen method. Timeout and configuration errors show a
	 * registration error, and connection failures show a connection error. The logoff exception
	 * shows the device limit, and poll, proxy and already-registered errors show a general
	 * failure.
	 */
	protected Void performRegistration(Void... params) {
		try {
			if (owner.getFragment().getLibrary()
					.register(owner.username, owner.password)) {
				// registration completed successfully, proceed to run an update
				AnalyticsLogger.getInstance(owner.context).trackDeviceRegistration(true);
				runFullUpdate();
			} else {
				// registration error
				if (owner.getScreen() != null) {
					owner.getScreen().showFailure();
				}
			}
		} catch (TimeoutException te) {
			// Timeout errors
			Log.d(owner.tag, "Registration Finished " + te.getLocalizedMessage());
			if (owner.getScreen() != null)
				owner.getScreen().showRegistrationError();
			return null;
		} catch (PollException pe) {
			Log.d(owner.tag, "REGISTRATION_CHECK_FAILED "
					+ pe.getLocalizedMessage());
			if (owner.getScreen() != null)
				owner.getScreen().showFailure();
			return null;
		} catch (AlreadyRegisteredException are) {
			// Already registered message
			Log.d(owner.tag, "DEVICE_ALREADY_REGISTERED "
					+ are.getLocalizedMessage());
			if (owner.getScreen() != null)
				owner.getScreen().showFailure();
			return null;
		} catch (ConnectionException sce) {
			// Connection failure
			Log.d(owner.tag, "INTERNET_CONNECTION_UNAVAILABLE"
					+ sce.getLocalizedMessage());
			if (owner.getScreen() != null)
				owner.getScreen().showConnectionError();
			;
			return null;
		} catch (ProxyException p) {
			Log.d(owner.tag, "REGISTRATION_FAILED "
					+ p.getLocalizedMessage());
			if (owner.getScreen() != null)
				owner.getScreen().showFailure();
			return null;
		} catch (ConfigurationException ac) {
			// Incorrect login details
			Log.d(owner.tag, "INCORRECT_LOGIN_DETAILS "
					+ ac.getLocalizedMessage());
			if (owner.getScreen() != null)
				owner.getScreen().showRegistrationError();
			return null;
		} catch (LogoffException afe) {
			// Device limit reached.
			Log.d(owner.tag, "MAXIMUM_DEVICES_REGISTERED"
					+ afe.getLocalizedMessage());
			if (owner.getScreen() != null)
				owner.getScreen().showDeviceLimit();
			return null;
		} finally {
			Log.d(owner.tag, "Registration Finished");
			// The finally block also runs after the early returns in the catch blocks.
			ConnectSession.setInProgress(false);
		}
		return null;
	}

	/**
	 * Runs synchronously on the calling thread, here the AsyncTask worker, so performRegistration
	 * returns only after the update ends. Most outcomes set the fragment's registered flag and
	 * call finishRegistration on the screen. NotAuthorisedException and ConnectionException
	 * instead show their own screen messages and leave the flag alone.
	 */
	public void runFullUpdate() {
		try {
			ConnectionState state = owner.getFragment().getLibrary()
					.updateData(UpdateType.DUFull,
							new RegistrationProgressListener(this));
			// Success clears DeltaUpdateChecker's last check and marks the fragment registered.
			// The fragment is checked first because it may be gone after the blocking update.
			if (state.active) {
				// Full update of data
				AnalyticsLogger.getInstance(owner.context).trackNetworkUpdate(true);
				if (owner.getFragment() != null) {					
					// update success, clear any last
					// check...
					DeltaUpdateChecker.clearLastCheck(owner.context);
					owner.getFragment().setRegistered(true);
					// The screen may have been detached, so it is checked before use.
					if (owner.getScreen() != null) {
						owner.getScreen().finishRegistration();
					}
				}

			} else {
				// On an inactive state the fragment is marked unregistered, but only when a screen
				// is present.
				if (owner.getScreen() != null) {
					owner.getFragment().setRegistered(false);
					owner.getScreen().finishRegistration();
				}
			}
			Log.d(owner.tag, " Registration success = " + state.active);
		} catch (ProtocolException p) {
			if (owner.getScreen() != null) {
				owner.getScreen().finishRegistration();
				owner.getFragment().setRegistered(false);
			}
		} catch (AuthenticationException a) {
			if (owner.getScreen() != null) {
				owner.getScreen().finishRegistration();
				owner.getFragment().setRegistered(false);
			}
		} catch (NotRegisteredException r) {
			if (owner.getScreen() != null) {
				owner.getScreen().finishRegistration();
				owner.getFragment().setRegistered(false);
			}
		} catch (NotAuthorisedException na) {
			if (owner.getScreen() != null) {
				owner.getScreen().showNotAuthorised();
			}
		} catch (ConnectionException c) {
			// The screen is null-checked here, like the other branches.
			if (owner.getScreen() != null) {
				owner.getScreen().showRegistrationError();
			}
		}
	}

	/**
	 * Runs on the UI thread after registration. A new Handler binds to the current thread's
	 * looper, so the 300 ms delayed re-enable is posted back to the UI thread.
	 */
	protected void showRegistrationResult(Void result) {
		super.onPostExecute(result);

		// re-enable the fragment after a short delay.
		if (owner.getFragment() != null) {
			new Handler().postDelayed(new DelayedEnableRunnable(this), 300);
		}
		Boolean registered;
		// The library's registration state is queried directly here. A PollException or a missing
		// fragment counts as not registered.
		try {
			if (owner.getFragment() != null) {
				registered = owner.getFragment().getLibrary()
						.getRegistrationState() == RegistrationState.RSRegistered;
			} else {
				registered = false;
			}
		} catch (PollException pe) {
			registered = false;
		}
		// If the device is now registered, try to clear any LCC notifications:
		if (registered) {
			// Sends the clearAllNotifications action to LCCNotificationService as an explicit
			// intent.
			Intent intent = new Intent();
			intent.setAction("clearAllNotifications"); //$NON-NLS-1$

			intent.setClass(owner.context, LCCNotificationService.class);
			owner.context.startService(intent);

			// Only the DTAG_FAC brand fetches remote settings after registering.
			if (AppSettings.getBrand() == Brand.DTAG_FAC) {
				new RemoteSettingsManager(owner.context).fetchRemoteSettings();
			}
		}
	}

	@Override
	protected Void doInBackground(Void... params) {
		return this.performRegistration(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		this.showRegistrationResult(result);
	}

	/**
	 * Shows the registering progress text before doInBackground starts, unless no fragment is
	 * attached.
	 */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (owner.getFragment() != null) {
			owner.getFragment().showProgress(
					owner.context.getString(R.string.registering));
		}
	}

}
