/*
 * Click handler for a row's uninstall button. It removes the row's dataset directly, or when
 * offline posts an UninstallOfflineDialog first.
 */
package com.zaldalin.fac.settings.datasets.views;

import android.view.View;

import com.zaldalin.fac.settings.datasets.model.DatasetItem;
import com.zaldalin.fac.utils.networking.AsyncConnectionCheck;

public class UninstallClickListener implements View.OnClickListener {
    final DownloadAllDatasetManagementFragment fragment;
    DatasetItem dataset;

    public UninstallClickListener(DownloadAllDatasetManagementFragment fragment, View v) {
        this.fragment = fragment;
        dataset = (DatasetItem) v.getTag();
    }

    @Override
    public void onClick(View v) {
        // refreshing is set before the dialog is posted. While it stays true, offline taps remove
        // the dataset directly without another dialog.
        if (!AsyncConnectionCheck.getInstance(fragment.getActivity()).isStateConnected() &&
                !fragment.refreshing) {
            fragment.refreshing = true;

            fragment.getActivity().runOnUiThread(new UninstallOfflineDialog(this));
        } else {
            fragment.removeDataset(dataset);
        }
    }
}
