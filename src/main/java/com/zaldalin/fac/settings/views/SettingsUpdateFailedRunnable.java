package com.zaldalin.fac.settings.views;

/** Performs the required UI updates when the dataset update fails */
class SettingsUpdateFailedRunnable implements Runnable {
	/** Fragment to be notified */
	final SettingsFragment fragment;

	/** @param fragment Fragment to be notified */
	SettingsUpdateFailedRunnable(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// Progress is dismissed before the rows refresh, the same order used on success.
		fragment.dismissProgressDialog();
		fragment.updateDatasetRows();
	}
}
