/*
 * Dialog button handler that restarts the container fragment's download by calling startDownload
 * again, whichever button was pressed.
 */
package com.zaldalin.fac.connect.views;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener
{
    final ConnectContainerFragment fragment;

    RetryClickListener(ConnectContainerFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        fragment.startDownload();
    }
}
