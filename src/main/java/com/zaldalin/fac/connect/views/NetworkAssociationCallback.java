/*
 * Countdown for a pending Wi-Fi association started by the network selection fragment. Ticks do
 * nothing. On timeout it clears connectPending, shows a failure toast, records the network as
 * timed out and rescans. On cancel it clears connectPending, marks the adapter stale, switches to
 * showing results and asks the Wi-Fi manager for a scan.
 */
package com.zaldalin.fac.connect.views;

import com.zaldalin.fac.utils.networking.WifiNetwork;

class NetworkAssociationCallback extends CountdownTask
{
    final LCCNetworkSelectionFragment fragment2;
    /**
     * The network being joined; its scanResult is what gets recorded on timeout.
     */
    final WifiNetwork wifiState;

    NetworkAssociationCallback(LCCNetworkSelectionFragment f, String s, int i, WifiNetwork w)
    {
        super(f, s, i);
        fragment2 = f;
        wifiState = w;
    }

    @Override
    public void onTick()
    {
    }

    @Override
    public void onTimeout()
    {
        fragment2.connectPending = false;
        // A null wifiManager skips every follow-up step, although connectPending has already been
        // cleared.
        if (fragment2.wifiManager != null)
        {
            //connection timeout - display a toast notification
            fragment2.getActivity().runOnUiThread(new AssociationFailureRunnable(this));

            //remember this network, since the connection attempt has timed out
            fragment2.wifiScanner.addTimedOutNetwork(wifiState.scanResult);

            //force a rescan
            fragment2.startScan();
        }
    }

    @Override
    public void onCancelled()
    {
        fragment2.connectPending = false;
        if (fragment2.wifiManager != null)
        {
            fragment2.adapterStale = true;
            fragment2.wifiState = WifiScanState.WSDISPLAYRESULTS;
            // Unlike onTimeout, this calls the manager's startScan directly rather than the
            // fragment's startScan.
            fragment2.wifiManager.startScan();
        }
    }
}
