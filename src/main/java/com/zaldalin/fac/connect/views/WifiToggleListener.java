/*
 * Applies the list's Wi-Fi switch to the system radio, turning it on or off to match; switching it
 * on also starts a new scan through the fragment.
 */
package com.zaldalin.fac.connect.views;

import android.widget.CompoundButton;

class WifiToggleListener implements CompoundButton.OnCheckedChangeListener {
    final NetworkListAdapter adapter;

    WifiToggleListener(NetworkListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
        adapter.fragment.wifiManager.setWifiEnabled(isChecked);
        if (isChecked) {
            adapter.fragment.startScan();
        }
    }
}
