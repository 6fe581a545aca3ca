/*
 * Later button handler: dismisses the dialog and clears the container fragment's registering flag.
 */
package com.zaldalin.fac.connect.views;

import android.content.DialogInterface;

class MaxDevicesLaterListener implements DialogInterface.OnClickListener
{
    final MaxDevicesDialogRunnable dialog;

    MaxDevicesLaterListener(MaxDevicesDialogRunnable dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        // this.dialog is needed because the parameter named dialog shadows the field.
        this.dialog.fragment.registering = false;
    }
}
