/*
 * Performs a full data update in the background through a supplied WisprLibrary and reports the
 * result to StatusCallbacks stored on the ConnectOwner. A DataUpdateProgressListener relays phase
 * messages while updateData runs. Success clears the delta-update last check and the
 * force-LCC-update setting. An inactive state and most exceptions call onFailure, while
 * NotAuthorisedException calls onSkipped. The busy and in-progress flags are cleared at the end.
 */
package com.zaldalin.fac.connect;

import android.content.Context;
import android.os.AsyncTask;

import app.wisp.model.AuthenticationException;
import app.wisp.model.ConnectionException;
import app.wisp.model.ConnectionState;
import app.wisp.model.NotAuthorisedException;
import app.wisp.model.NotRegisteredException;
import app.wisp.model.ProtocolException;
import app.wisp.model.UpdateType;
import app.wisp.model.WisprLibrary;
import com.zaldalin.fac.settings.SettingsManager;
import com.zaldalin.fac.utils.analytics.AnalyticsLogger;

class DataUpdateTask extends AsyncTask<Void, Void, Void> {

	WisprLibrary service;

	Context context;

	final ConnectOwner owner;

	/**
	 * The callbacks are stored on owner rather than on the task, so constructing a task replaces
	 * any callbacks an earlier task set on the same owner.
	 */
	public DataUpdateTask(ConnectOwner owner, WisprLibrary service,
			Context context, StatusCallbacks callbacks) {
		this.owner = owner;
		this.service = service;
		this.context = context;
		owner.callbacks = callbacks;
	}

	/**
	 * The callbacks run on the background thread, because this is called from doInBackground and
	 * the task overrides no onPostExecute.
	 */
	protected Void performUpdate(Void... params) {
		SettingsManager settingsManager = SettingsManager.getInstance(context);
		try {
			ConnectionState state = service.updateData(UpdateType.DUFull,
					new DataUpdateProgressListener(this));
			if (state.active) {
				AnalyticsLogger.getInstance(context).trackNetworkUpdate(true);
				// update success, clear any last
				// check...
				DeltaUpdateChecker.clearLastCheck(context);
				settingsManager.setShouldForceLccUpdate(context, false);
				ConnectSession.setUpdating(false);

				if (owner.callbacks != null) {
					owner.callbacks.onSuccess();
				}
			} else {
				// update failure
				ConnectSession.setUpdating(false);

				if (owner.callbacks != null) {
					owner.callbacks.onFailure();
				}
			}
		} catch (ProtocolException p) {
			ConnectSession.setUpdating(false);

			if (owner.callbacks != null) {
				owner.callbacks.onFailure();
			}

		} catch (AuthenticationException a) {
			// authentication failure
			ConnectSession.setUpdating(false);
			if (owner.callbacks != null) {
				owner.callbacks.onFailure();
			}
		} catch (NotRegisteredException r) {
			// notregistered failure
			ConnectSession.setUpdating(false);

			if (owner.callbacks != null) {
				owner.callbacks.onFailure();
			}
		} catch (NotAuthorisedException na) {
			// The skipped case clears the forced LCC update flag, as success does, but leaves
			// ConnectSession's updating flag unchanged.
			settingsManager.setShouldForceLccUpdate(context, false);

			if (owner.callbacks != null) {
				owner.callbacks.onSkipped();
			}
		} catch (ConnectionException c) {
			ConnectSession.setUpdating(false);
			if (owner.callbacks != null) {
				owner.callbacks.onFailure();
			}
		}
		// Reached after the success path and after every caught exception.
		ConnectOwner.setBusy(false);
		ConnectSession.setInProgress(false);

		return null;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return this.performUpdate(params);
	}
}
