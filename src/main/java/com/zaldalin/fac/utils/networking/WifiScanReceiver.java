/*
 * Reacts to the Wi-Fi and connectivity broadcasts WifiConnectionManager registers for by posting a
 * scan start to the fragment's UI thread, unless a scan is already running; if the fragment has no
 * activity the exception is swallowed and the broadcast is dropped.
 */
package com.zaldalin.fac.utils.networking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class WifiScanReceiver extends BroadcastReceiver {
    final WifiConnectionManager owner;

    WifiScanReceiver(WifiConnectionManager owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onReceive(Context c, Intent intent) {
        try {
            if (!owner.scanning)
                owner.fragment.getActivity().runOnUiThread(new WifiScanRunnable(this));
        } catch (Exception ex) {
        }

    }

}
