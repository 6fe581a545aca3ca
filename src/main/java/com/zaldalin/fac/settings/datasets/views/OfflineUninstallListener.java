/*
 * Dialog button handler that removes the fragment's selected datasets. When the device is offline,
 * it asks for confirmation first.
 */
package com.zaldalin.fac.settings.datasets.views;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.zaldalin.fac.utils.MessageDisplayer;
import com.zaldalin.fac.utils.networking.AsyncConnectionCheck;
import com.cablevision.optimum.hsf.R;

class OfflineUninstallListener implements DialogInterface.OnClickListener {
    final DownloadAllDatasetManagementFragment fragment;

    OfflineUninstallListener(DownloadAllDatasetManagementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The extra prompt appears only when offline and while the fragment is not already
        // refreshing; otherwise removeSelected runs at once.
        if (!AsyncConnectionCheck.getInstance(fragment.getActivity()).isStateConnected() &&
                !fragment.refreshing) {
            // Set before the prompt is posted, so a second click while offline goes straight to
            // removal instead of stacking another prompt. Nothing here resets it.
            fragment.refreshing = true;
            // The prompt is posted to the UI thread because it builds and shows a dialog.
            fragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MessageDisplayer.getInstance(fragment.getActivity()).dismiss();

                    AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
                    builder.setCancelable(false);
                    builder.setMessage(fragment.getString(R.string.removing_offline_dataset_in_offline_mode));
                    builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            fragment.removeSelected();
                        }
                    });
                    // Cancel has no listener, so declining just closes the prompt and keeps the
                    // datasets.
                    builder.setNegativeButton(android.R.string.cancel, null);
                    builder.create().show();
                }
            });
        } else {
            fragment.removeSelected();
        }
    }
}
