package com.zaldalin.fac.settings.datasets.views;

import android.content.DialogInterface;

/**
 * Runs the fragment's downloadSelected on a background thread when the dialog button is clicked
 */
class UninstallDialogListener implements DialogInterface.OnClickListener {
    final DownloadAllDatasetManagementFragment fragment;

    UninstallDialogListener(DownloadAllDatasetManagementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // downloadSelected runs off the UI thread, so it must post any UI work back itself.
        new Thread(new Runnable() {
			@Override
			public void run() {
                fragment.downloadSelected();
			}
		}).start();
    }
}
