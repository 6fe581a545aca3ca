package com.zaldalin.fac.settings.datasets.views;

import android.app.AlertDialog;

import com.zaldalin.fac.utils.MessageDisplayer;
import com.cablevision.optimum.hsf.R;

/**
 * Asks, while offline, before the dataset of the parent click listener is removed.
 */
class UninstallOfflineDialog implements Runnable {
    final UninstallClickListener parent;

    UninstallOfflineDialog(UninstallClickListener parent) {
        this.parent = parent;
    }

    public void run() {
        MessageDisplayer.getInstance(parent.fragment.getActivity()).dismiss();

        AlertDialog.Builder builder = new AlertDialog.Builder(parent.fragment.getActivity());
        builder.setCancelable(false);
        builder.setTitle(R.string.dataset_management_activity_title);
        builder.setMessage(parent.fragment.getString(R.string.removing_offline_dataset_in_offline_mode));

        builder.setPositiveButton(android.R.string.ok, new RemoveDatasetListener(this));
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.create().show();
    }
}
