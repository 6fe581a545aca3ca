package com.zaldalin.fac.connect;

import android.app.Activity;

import com.zaldalin.fac.connect.views.ConnectContainerFragment;

import app.wisp.model.WisprLibrary;

/**
 * Runs the forced data update after an app upgrade; a recreated connect container takes over the
 * callbacks of a download that is still running.
 */
public class UpgradeManager extends ConnectOwner {

	private static final UpgradeManager instance = new UpgradeManager();

	ConnectContainerFragment fragment;

	public static UpgradeManager getInstance() {
		return instance;
	}

	/**
	 * Lets a recreated connect container take the place of the old one.
	 */
	public void setFragment(ConnectContainerFragment fragment) {
		this.fragment = fragment;
	}

	public void setCallbacks(StatusCallbacks callbacks) {
		this.callbacks = callbacks;
	}

	public void download(Activity activity, WisprLibrary library, StatusCallbacks callbacks) {
		// Ignored while any owner is busy. The given callbacks go straight to the task.
		if (!isBusy()) {
			setBusy(true);
			ConnectSession.setInProgress(true);
			context = activity.getApplicationContext();
			tag = "UpgradeManager";
			new DataUpdateTask(this, library, context, callbacks).execute();
		}
	}
}
