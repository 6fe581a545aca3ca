/*
 * Builds and shows a dialog telling the user that the maximum number of devices is registered. OK
 * marks the container fragment as registering and opens device management, while Later dismisses
 * the dialog and clears that flag.
 */
package com.zaldalin.fac.connect.views;

import android.app.AlertDialog;
import android.app.Dialog;

import com.cablevision.optimum.hsf.R;

class MaxDevicesDialogRunnable implements Runnable
{
    final ConnectContainerFragment fragment;

    MaxDevicesDialogRunnable(ConnectContainerFragment fragment)
    {
        this.fragment = fragment;
    }

    public void run()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                fragment.getActivity());
        // Back and outside taps cannot close it, so the dialog ends through one of the two
        // buttons.
        builder.setCancelable(false);
        builder.setTitle(R.string.registering_device);
        builder.setMessage(R.string.max_devices_registered);
        builder.setPositiveButton(fragment.getString(android.R.string.ok),
                new MaxDevicesOkListener(this));
        builder.setNegativeButton(R.string.later,
                new MaxDevicesLaterListener(this));

        Dialog dialog = builder.create();
        dialog.show();
    }
}
