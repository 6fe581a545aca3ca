/*
 * Dialog button handler that restarts the fragment's Wi-Fi scan through restartScan, whichever
 * button id is reported.
 */
package com.zaldalin.fac.connect.views;

import android.content.DialogInterface;

class RescanClickListener implements DialogInterface.OnClickListener
{
    final LCCNetworkSelectionFragment fragment;

    RescanClickListener(LCCNetworkSelectionFragment f)
    {
        fragment = f;
    }

    public void onClick(DialogInterface dialog, int id)
    {
        fragment.restartScan();
    }
}
