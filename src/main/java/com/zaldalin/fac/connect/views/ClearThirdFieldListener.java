/*
 * Click handler that empties the description box of the submit-logs screen it was built with,
 * whichever view was clicked.
 */
package com.zaldalin.fac.connect.views;

import android.view.View;

class ClearThirdFieldListener implements View.OnClickListener
{
    final LCCSubmitLogs logs;

    ClearThirdFieldListener(LCCSubmitLogs logs)
    {
        this.logs = logs;
    }

    @Override
    public void onClick(View view)
    {
        logs.descriptionBox.setText("");
    }
}
