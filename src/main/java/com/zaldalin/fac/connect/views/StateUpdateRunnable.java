/*
 * Copies the fragment's current ConnectSettings onto the connect screen: SSID, connection text,
 * status and network-type descriptions and icons, and the connect button. The button state passed
 * in decides whether the pulse animation runs and whether network info is revealed. Text values of
 * -1 mean none.
 */
package com.zaldalin.fac.connect.views;

import android.view.View;

import com.zaldalin.fac.connect.models.ConnectButtonState;
import com.zaldalin.fac.connect.models.ConnectSettings;

/**
 * Shows the connect settings of a state on the connect screen; runs on the UI thread.
 */
class StateUpdateRunnable implements Runnable {

    final LCCConnectFragment fragment;
    final ConnectButtonState state;

    StateUpdateRunnable(LCCConnectFragment fragment, ConnectButtonState state) {
        this.fragment = fragment;
        this.state = state;
    }

    @Override
    public void run() {
        ConnectSettings settings = fragment.connectSettings;
        // Only ssidText is checked; whenever it is set, the other views are used as if they are
        // bound too.
        if (settings == null || fragment.ssidText == null) {
            return;
        }
        fragment.ssidText.setText(settings.getSsid());
        setText(fragment.ssidConnectionText, settings.getSsidConnectionText());
        setText(fragment.networkStatusDescription, settings.getNetworkStatusDescription());
        fragment.networkStatusIcon.setImageResource(settings.getNetworkStatusIcon());
        setText(fragment.networkTypeDescription, settings.getNetworkTypeDescription());
        fragment.networkTypeIcon.setImageResource(settings.getNetworkTypeIcon());
        // No button text means the state has no button.
        if (settings.getConnectButtonText() == -1) {
            fragment.connectButton.setVisibility(View.INVISIBLE);
        } else {
            fragment.connectButton.setText(settings.getConnectButtonText());
            fragment.connectButton.setVisibility(View.VISIBLE);
        }

        // Transitional states pulse; every other state, LOADING included, stops the animation.
        if (state == ConnectButtonState.CONNECTING || state == ConnectButtonState.CONNECTING_WARN
                || state == ConnectButtonState.DISCONNECTING) {
            fragment.startPulseAnimation();
        } else {
            fragment.stopPulseAnimation();
        }

        // While LOADING the network info is not revealed; any other state shows it.
        if (state != ConnectButtonState.LOADING) {
            fragment.showNetworkInfo();
        }
    }

    /**
     * A resource id of -1 clears the view instead of being passed to setText(int), where it would
     * match no resource.
     */
    private void setText(android.widget.TextView view, int resId) {
        if (resId == -1) {
            view.setText("");
        } else {
            view.setText(resId);
        }
    }
}
