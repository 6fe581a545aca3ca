/*
 * Runnable that clears any MessageDisplayer message and shows an alert saying the datasets could
 * not be prepared. Pressing OK closes the fragment's dialog on tablets and finishes the activity
 * on other devices, so the user leaves this screen either way.
 */
package com.zaldalin.fac.settings.datasets.views;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.zaldalin.fac.utils.MessageDisplayer;
import com.cablevision.optimum.hsf.R;

class PrepareFailedDialog implements Runnable {
    final DownloadAllDatasetManagementFragment fragment;

    PrepareFailedDialog(DownloadAllDatasetManagementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        MessageDisplayer.getInstance(fragment.getActivity()).dismiss();

        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        // Back and outside taps cannot dismiss it, so OK is the only path out.
        builder.setCancelable(false);
        builder.setMessage(fragment.getString(R.string.hsf_library_error_mesage_failed_to_prepare_datasets));
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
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
