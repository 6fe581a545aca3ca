/*
 * Re-applies the fragment's current Wi-Fi state through setWifiState so that the displayed results
 * are refreshed.
 */
package com.zaldalin.fac.connect.views;

class RefreshResultsRunnable implements Runnable
{
    final ConnectionCheckRunnable checker;

    RefreshResultsRunnable(ConnectionCheckRunnable checker)
    {
        this.checker = checker;
    }

    public void run()
    {
        checker.fragment.setWifiState(checker.fragment.wifiState);
    }
}
