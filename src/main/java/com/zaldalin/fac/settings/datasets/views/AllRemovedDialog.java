/*
 * Runnable that clears any MessageDisplayer message and then shows an alert about all datasets
 * having been removed. It builds the alert from the fragment's activity, and its only button
 * closes the screen.
 */
package com.zaldalin.fac.settings.datasets.views;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.zaldalin.fac.utils.MessageDisplayer;
import com.cablevision.optimum.hsf.R;

/**
 *  Shows the dialog telling that all datasets were removed in offline mode;
 *  confirming it dismisses the dialog on tablets or finishes the activity otherwise
 */
class AllRemovedDialog implements Runnable {
    final DownloadAllDatasetManagementFragment fragment;

    AllRemovedDialog(DownloadAllDatasetManagementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Clears the current message first so it does not remain showing beneath this alert.
        MessageDisplayer.getInstance(fragment.getActivity()).dismiss();

        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        // Because back and outside taps cannot close it, OK is the only way out and the tablet or
        // phone handling always runs.
        builder.setCancelable(false);
        builder.setMessage(fragment.getString(R.string.all_datasets_removed_in_offline_mode));
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // On a tablet only the fragment's own dialog is closed; elsewhere the hosting
                // activity is finished.
                if (fragment.isTablet()) {
                    fragment.getDialog().dismiss();
                } else {
                    fragment.getActivity().finish();
                }
            }
        });
        builder.create().show();
    }
}
