/*
 * On dialog cancel, calls onDone on the fragment held by the UsernamePasswordDeregisterTask.
 */
package com.zaldalin.fac.connect.views;

import android.content.DialogInterface;

class UsernamePasswordCancelListener implements DialogInterface.OnCancelListener
{
    final UsernamePasswordDeregisterTask task;

    UsernamePasswordCancelListener(UsernamePasswordDeregisterTask t)
    {
        task = t;
    }

    public void onCancel(DialogInterface dialogInterface)
    {
        task.fragment.onDone();
    }
}
