/*
 * Runs on its own thread once association completes. It polls the scanner once a second, up to 20
 * times, until the first scan result is connected and its SSID ends with the SSID being
 * associated. Whether or not that match is found, it then clears connectPending and switches the
 * fragment to showing results.
 */
package com.zaldalin.fac.connect.views;

import com.zaldalin.fac.utils.networking.WifiNetwork;

import java.util.ArrayList;

class ScanResultWaiter implements Runnable {
    final SupplicantStateReceiver receiver;

    ScanResultWaiter(SupplicantStateReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        for (int i = 0; i < 20; i++) {
            // If the scanner has been removed, the waiter returns at once and leaves
            // connectPending and wifiState as they are.
            if (receiver.fragment.wifiScanner == null)
                return;
            ArrayList<WifiNetwork> networks = receiver.fragment.wifiScanner.getScanResults();
            if (networks != null && receiver.fragment.associateTimeout != null && networks.size() > 0
                    && networks.get(0).connected && networks.get(0).ssid.endsWith(receiver.fragment.associateTimeout.ssid))
                break;
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        receiver.fragment.connectPending = false;
        receiver.fragment.wifiState = WifiScanState.WSDISPLAYRESULTS;
    }
}
