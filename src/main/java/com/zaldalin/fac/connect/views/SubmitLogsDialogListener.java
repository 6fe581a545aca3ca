/*
 * After cancelling the dialog, resets the form if logs were submitted and otherwise finishes the
 * activity; nothing more happens once the screen has no activity.
 */
package com.zaldalin.fac.connect.views;

import android.content.DialogInterface;

class SubmitLogsDialogListener implements DialogInterface.OnClickListener
{
    final LCCSubmitLogs logs;

    SubmitLogsDialogListener(LCCSubmitLogs logs)
    {
        this.logs = logs;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
        if (logs.getActivity() != null)
        {
            if (logs.isSubmitted())
            {
                logs.resetForm();
            }
            else
                logs.getActivity().finish();
        }

    }
}
