/*
 * Click handler that empties the location box of the submit-logs screen it was built with,
 * whichever view was clicked.
 */
package com.zaldalin.fac.connect.views;

import android.view.View;

class ClearSecondFieldListener implements View.OnClickListener
{
    final LCCSubmitLogs logs;

    ClearSecondFieldListener(LCCSubmitLogs logs)
    {
        this.logs = logs;
    }

    @Override
    public void onClick(View view)
    {
        logs.locationBox.setText("");
    }
}
