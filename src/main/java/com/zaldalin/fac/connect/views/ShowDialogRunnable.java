/*
 * Shows a dialog from a prepared AlertDialog.Builder when run; each show call builds and displays
 * a new dialog, so running this twice shows two dialogs.
 */
package com.zaldalin.fac.connect.views;

import android.app.AlertDialog;

class ShowDialogRunnable implements Runnable {
    final LCCNetworkSelectionFragment fragment;
    final AlertDialog.Builder builder;

    ShowDialogRunnable(LCCNetworkSelectionFragment fragment, AlertDialog.Builder builder) {
        this.fragment = fragment;
        this.builder = builder;
    }

    @Override
    public void run() {
        builder.show();
    }
}
