package com.zaldalin.fac.settings.views;

/** Performs the required UI updates when the dataset update succeeds */
class SettingsUpdateSucceededRunnable implements Runnable {
	/** Fragment to be notiifed */
	final SettingsFragment fragment;

	/** @param fragment Fragment to be notiifed */
	SettingsUpdateSucceededRunnable(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// Refreshing the rows picks up the new last-updated date.
		fragment.dismissProgressDialog();
		fragment.updateDatasetRows();
	}
}
