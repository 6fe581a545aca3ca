/*
 * Reacts to broadcasts only while the fragment is associating and has both a scanner and a
 * wifiManager. Once the supplicant reports COMPLETED and no connect is pending, it stops the
 * association countdown, sets connectPending, and starts ScanResultWaiter to wait for the
 * connected scan entry.
 */
package com.zaldalin.fac.connect.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;

class SupplicantStateReceiver extends BroadcastReceiver {
    final LCCNetworkSelectionFragment fragment;

    SupplicantStateReceiver(LCCNetworkSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        if (fragment.wifiScanner != null && fragment.wifiManager != null && fragment.wifiState == WifiScanState.WSASSOCIATING) {
            WifiInfo info = fragment.wifiManager.getConnectionInfo();
            SupplicantState supState = info.getSupplicantState();
            // connectPending stops repeated COMPLETED broadcasts from starting a second waiter;
            // ScanResultWaiter clears the flag when it finishes.
            if (supState == SupplicantState.COMPLETED && !fragment.connectPending) {
                if (fragment.associateTimeout != null)
                    fragment.associateTimeout.requestStop(true);
                fragment.connectPending = true;
                // The waiter sleeps between polls for up to 20 seconds, so it gets its own thread
                // instead of running inside onReceive.
                Thread scanRunner = new Thread(new ScanResultWaiter(this));
                scanRunner.start();
            }
        }
    }
}
