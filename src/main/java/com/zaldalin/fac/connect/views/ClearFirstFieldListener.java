/*
 * Click handler that empties the email box of the submit-logs screen it was built with, whichever
 * view was clicked.
 */
package com.zaldalin.fac.connect.views;

import android.view.View;

class ClearFirstFieldListener implements View.OnClickListener
{
    final LCCSubmitLogs logs;

    ClearFirstFieldListener(LCCSubmitLogs logs)
    {
        this.logs = logs;
    }

    @Override
    public void onClick(View view)
    {
        logs.emailBox.setText("");
    }
}
