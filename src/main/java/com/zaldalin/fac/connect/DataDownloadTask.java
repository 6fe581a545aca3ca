/*
 * Runs a full data update on a background thread for the owner's download screen and reports the
 * outcome to that screen as success, failure or skipped. performDownload calls the library's
 * updateData with a DataDownloadProgressListener for phase messages. showResult then hides the
 * screen's progress on the UI thread. Every path resets ConnectOwner's busy flag and
 * ConnectSession's in-progress flag, so another connect operation can start afterwards.
 */
package com.zaldalin.fac.connect;

import android.os.AsyncTask;

import app.wisp.model.AuthenticationException;
import app.wisp.model.ConnectionException;
import app.wisp.model.ConnectionState;
import app.wisp.model.NotAuthorisedException;
import app.wisp.model.NotRegisteredException;
import app.wisp.model.ProtocolException;
import app.wisp.model.UpdateType;
import app.wisp.model.WisprLibrary;
import com.zaldalin.fac.utils.analytics.AnalyticsLogger;

class DataDownloadTask extends AsyncTask<Void, Void, Void> {

	final ConnectOwner owner;

	DataDownloadTask(ConnectOwner owner) {
		this.owner = owner;
	}

	/**
	 * Returns null on every path, because the results go to the screen rather than through
	 * AsyncTask. The screen is looked up again before each use because it may be detached while
	 * updateData blocks.
	 */
	protected Void performDownload(Void... params) {

		try {
			// Nothing to download for if the screen has already gone away.
			if (owner.getDownloadScreen() == null) {
				// The flags are reset here as well, since this early return skips the reset at the
				// end.
				ConnectOwner.setBusy(false);
				ConnectSession.setInProgress(false);
				return null;
			}
			WisprLibrary service = owner.getDownloadScreen().getLibrary();
			ConnectionState state = service.updateData(UpdateType.DUFull,
					new DataDownloadProgressListener(this));
			// state.active decides success, which logs the update to analytics and clears
			// DeltaUpdateChecker's last check.
			if (state.active) {
				AnalyticsLogger.getInstance(owner.context).trackNetworkUpdate(true);
				if (owner.getDownloadScreen() != null) {
					// update success, clear any last check...
					DeltaUpdateChecker.clearLastCheck(owner.context);
					owner.getDownloadScreen().showSuccess();
				}
			} else {
				if (owner.getDownloadScreen() != null) {
					owner.getDownloadScreen().showFailure();
				}
			}
		} catch (ProtocolException p) {
			if (owner.getDownloadScreen() != null) {
				owner.getDownloadScreen().showFailure();
			}

		} catch (AuthenticationException a) {
			if (owner.getDownloadScreen() != null) {
				owner.getDownloadScreen().showFailure();
			}
		} catch (NotRegisteredException r) {
			if (owner.getDownloadScreen() != null) {
				owner.getDownloadScreen().showFailure();
			}
		} catch (NotAuthorisedException na) {
			if (owner.getDownloadScreen() != null) {
				// Not being authorised shows as skipped rather than as a failure, unlike the other
				// library exceptions.
				owner.getDownloadScreen().showSkipped();
			}
		} catch (ConnectionException c) {
			if (owner.getDownloadScreen() != null) {
				owner.getDownloadScreen().showFailure();
			}
		}
		ConnectOwner.setBusy(false);
		ConnectSession.setInProgress(false);
		return null;
	}

	/**
	 * Called from onPostExecute on the UI thread; it only hides progress, because performDownload
	 * has already reported the outcome.
	 */
	protected void showResult(Void result) {
		super.onPostExecute(result);
		if (owner.getDownloadScreen() != null) {
			owner.getDownloadScreen().hideProgress();
		}
	}

	@Override
	protected Void doInBackground(Void... params) {
		return this.performDownload(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		this.showResult(result);
	}
}
