/*
 * Runnable that takes down the activity's current message and shows a modal alert with the given
 * text and one OK button. OK goes through DialogOkListener to the optional cancel listener. The
 * dialog is stored in the activity's dialog field.
 */
package com.zaldalin.fac;

import android.app.AlertDialog;
import android.content.DialogInterface;

class ShowDialogTask implements Runnable {


    final BaseActivity activity;

    final String message;

    final DialogInterface.OnCancelListener cancelListener;

    ShowDialogTask(BaseActivity activity, String message, DialogInterface.OnCancelListener cancelListener)
    {
        this.activity = activity;

        this.message = message;

        this.cancelListener = cancelListener;
    }

    @Override
    public void run() {

        activity.hideMessage();

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        // Not cancelable, so the user dismisses it through the OK button.
        builder.setCancelable(false);
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, new DialogOkListener(this));
        if (cancelListener != null)
            builder.setOnCancelListener(cancelListener);
        activity.dialog = builder.create();
        activity.dialog.show();
    }

}
