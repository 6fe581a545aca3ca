package com.zaldalin.fac.connect;

import android.os.Handler;
import android.os.Looper;

import com.zaldalin.fac.settings.views.SettingsFragment;

import app.wisp.model.WisprLibrary;

/**
 * Runs the network data update started from the settings and reports it to the settings screen
 * that is showing (none while it is recreated).
 */
public class SyncManager extends ConnectOwner {

	private static final SyncManager instance = new SyncManager();

	SettingsFragment listener;

	// The task reports from its worker thread; dialogs are shown on the main thread.
	final Handler ui = new Handler(Looper.getMainLooper());

	/**
	 * getLibrary, showSuccess, showFailure and hideProgress call the listener directly, so they
	 * need a listener and the main thread. showMessage and showSkipped post instead and check the
	 * listener again, because it can be cleared in between.
	 */
	final DownloadScreen screen = new DownloadScreen() {
		public WisprLibrary getLibrary() { return listener.getMapFactory(); }
		public void showMessage(final String message) {
			ui.post(new Runnable() { public void run() { if (listener != null) listener.showProgressMessage(message); } });
		}
		public String getString(int resId) { return context.getString(resId); }
		public void showSuccess() { listener.onUpdateSucceeded(); }
		public void showFailure() { listener.onUpdateFailed(); }
		public void showSkipped() {
			ui.post(new Runnable() { public void run() { if (listener != null) listener.showDeauthorisedDialog(); } });
		}
		public void hideProgress() { listener.dismissProgressDialog(); }
	};

	public static SyncManager getInstance() {
		return instance;
	}

	public static boolean isUpdating() {
		return isBusy();
	}

	public void setListener(SettingsFragment listener) {
		this.listener = listener;
	}

	/**
	 * The listener is replaced even while an update runs, so a new settings screen takes over its
	 * reports. A start made while busy does only that.
	 */
	public void startUpdate(SettingsFragment fragment) {
		listener = fragment;
		if (!isBusy()) {
			setBusy(true);
			ConnectSession.setInProgress(true);
			context = fragment.getActivity().getApplicationContext();
			tag = "SyncManager";
			new DataDownloadTask(this).execute();
		}
	}

	@Override
	DownloadScreen getDownloadScreen() {
		// Null while no settings screen is set, so the task reports nothing during recreation.
		return listener == null ? null : screen;
	}
}
