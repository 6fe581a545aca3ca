/*
 * Keyboard action handler for the submit-logs form: the Send action runs validation and
 * submission, and returning false leaves the system's default handling in place for every action.
 */
package com.zaldalin.fac.connect.views;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class LogsEditorActionListener implements TextView.OnEditorActionListener
{
    final LCCSubmitLogs logs;

    LogsEditorActionListener(LCCSubmitLogs logs)
    {
        this.logs = logs;
    }

    @Override
    public boolean onEditorAction(TextView view, int action, KeyEvent event)
    {
        if (action == EditorInfo.IME_ACTION_SEND)
            logs.validateAndSubmit();
        return false;
    }
}
