/*
 * Records a new network name in the connect fragment, updates its SSID label with it, and clears
 * the session's progress with a null message.
 */
package com.zaldalin.fac.connect.views;

import com.zaldalin.fac.connect.ConnectSession;

class SsidUpdateRunnable implements Runnable
{
    final LCCConnectFragment fragment;
    final String ssid;

    SsidUpdateRunnable(LCCConnectFragment fragment, String ssid)
    {
        this.fragment = fragment;
        this.ssid = ssid;
    }

    public void run()
    {
        fragment.networkName = ssid;
        fragment.updateSsidLabel(fragment.networkName);
        ConnectSession.setProgress(false, null);
    }
}
