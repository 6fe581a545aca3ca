/*
 * Creates and shows an AlertDialog from a prepared builder. ConnectionFailureHandler hands it to
 * Activity.runOnUiThread, so the dialog is created and shown on the UI thread.
 */
package com.zaldalin.fac.connect;

import android.app.AlertDialog;

class ShowDialogRunnable implements Runnable {

    final ConnectionFailureHandler owner;
    final AlertDialog.Builder builder;

    ShowDialogRunnable(ConnectionFailureHandler owner,AlertDialog.Builder builder){
        this.owner = owner;
        this.builder = builder;
    }

    ShowDialogRunnable(AlertDialog.Builder builder){
        this(null, builder);
    }

    @Override
    public void run() {
        builder.create().show();
    }
}
