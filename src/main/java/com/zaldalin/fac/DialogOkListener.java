/*
 * Positive-button handler for ShowDialogTask dialogs. Pressing OK passes the dialog to the task's
 * cancel listener, if there is one, so OK and cancel run the same callback.
 */
package com.zaldalin.fac;

import android.content.DialogInterface;

class DialogOkListener implements DialogInterface.OnClickListener{

    final ShowDialogTask parent;

    DialogOkListener(ShowDialogTask parent)
    {
        this.parent = parent;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(parent.cancelListener != null)
            parent.cancelListener.onCancel(dialog);
    }
}
