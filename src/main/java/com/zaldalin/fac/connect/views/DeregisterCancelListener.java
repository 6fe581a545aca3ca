/*
 * When the dialog is cancelled, calls onDone on the fragment held by the deregistration task.
 */
package com.zaldalin.fac.connect.views;

import android.content.DialogInterface;

class DeregisterCancelListener implements DialogInterface.OnCancelListener
{
    final DeregisterTask task;

    DeregisterCancelListener(DeregisterTask t)
    {
        task = t;
    }

    public void onCancel(DialogInterface dialogInterface)
    {
        task.fragment.onDone();
    }
}
