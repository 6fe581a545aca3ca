/*
 * OK button handler that sets the container fragment's registering flag and opens device
 * management; the AlertDialog closes itself after a button click.
 */
package com.zaldalin.fac.connect.views;

import android.content.DialogInterface;

class MaxDevicesOkListener implements DialogInterface.OnClickListener
{
    final MaxDevicesDialogRunnable dialog;

    MaxDevicesOkListener(MaxDevicesDialogRunnable dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which)
    {
        dialog.fragment.registering = true;
        dialog.fragment.openDeviceManagement();
    }
}
