/*
 * On any received broadcast, switches the fragment to showing scan results and refreshes its Wi-Fi
 * state, unless an association is in progress.
 */
package com.zaldalin.fac.connect.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NetworkChangeReceiver extends BroadcastReceiver
{
    final LCCNetworkSelectionFragment fragment;

    NetworkChangeReceiver(LCCNetworkSelectionFragment f)
    {
        super();
        fragment = f;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Skipping during WSASSOCIATING keeps a broadcast from interrupting a join attempt.
        if (fragment.wifiState != WifiScanState.WSASSOCIATING)
        {
            fragment.wifiState = WifiScanState.WSDISPLAYRESULTS;
            fragment.updateWifiState();
        }
    }
}
