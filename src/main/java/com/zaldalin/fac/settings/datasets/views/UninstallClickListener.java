package com.zaldalin.fac.settings.datasets.views;

import android.app.AlertDialog;
import android.view.View;

import com.zaldalin.fac.settings.datasets.model.DatasetItem;
import com.zaldalin.fac.utils.MessageDisplayer;
import com.zaldalin.fac.utils.networking.AsyncConnectionCheck;
import com.cablevision.optimum.hsf.R;

public class UninstallClickListener implements View.OnClickListener {
    final DownloadAllDatasetManagementFragment fragment;
    DatasetItem dataset;

    public UninstallClickListener(DownloadAllDatasetManagementFragment fragment, View v) {
        this.fragment = fragment;
        // The tag must already hold the row's DatasetItem when the listener is built.
        dataset = (DatasetItem) v.getTag();
    }

    @Override
    public void onClick(View v) {
        // Offline, the user is asked first; the refreshing flag stops a second prompt while one is
        // open or a refresh runs.
        if (!AsyncConnectionCheck.getInstance(fragment.getActivity()).isStateConnected() &&
                !fragment.refreshing) {
            fragment.refreshing = true;

            fragment.getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    MessageDisplayer.getInstance(fragment.getActivity()).dismiss();

                    AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
                    builder.setCancelable(false);
                    builder.setTitle(R.string.dataset_management_activity_title);
                    builder.setMessage(fragment.getString(R.string.removing_offline_dataset_in_offline_mode));

                    // The OK listener gets the inner Runnable, not this click listener.
                    builder.setPositiveButton(android.R.string.ok, new RemoveDatasetListener(this));
                    builder.setNegativeButton(android.R.string.cancel, null);
                    builder.create().show();
                }
            });
        } else {
            // Online, or while refreshing, the dataset is removed with no prompt.
            fragment.removeDataset(fragment, dataset);
        }
    }
}
