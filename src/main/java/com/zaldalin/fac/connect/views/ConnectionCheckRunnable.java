/*
 * Reads the shared connection check and stores the result in the fragment's connected flag. A
 * refresh is posted to the UI thread only when that flag changes while the list shows scan
 * results.
 */
package com.zaldalin.fac.connect.views;

import com.zaldalin.fac.utils.networking.AsyncConnectionCheck;

class ConnectionCheckRunnable implements Runnable
{
    final LCCNetworkSelectionFragment fragment;

    ConnectionCheckRunnable(LCCNetworkSelectionFragment f)
    {
        fragment = f;
    }

    public void run()
    {
        // An exception in the check leaves connected unchanged and is swallowed, so no refresh is
        // posted.
        try
        {
            boolean oldV = fragment.connected;
            fragment.connected = AsyncConnectionCheck.getInstance(fragment.getActivity().getApplicationContext()).isStateConnected();
            // Comparing with the previous value avoids a redraw on every check. A null list view
            // or any other scan state skips the refresh.
            if (oldV != fragment.connected && fragment.listView != null && fragment.wifiState == WifiScanState.WSDISPLAYRESULTS)
            {
                //refresh the displayed results on the UI thread
                fragment.getActivity().runOnUiThread(new RefreshResultsRunnable(this));
            }
        }
        catch(Exception e)
        {
        }
    }
}
