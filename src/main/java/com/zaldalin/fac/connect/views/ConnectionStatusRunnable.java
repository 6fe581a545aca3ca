/*
 * Polls the connection state for the connect fragment and pushes it into the button and labels.
 * The authenticator's flags come first: while it is authenticating or deauthenticating, the poll
 * records the SSID, sets the matching shared static flag, shows CONNECTING or DISCONNECTING and
 * returns. Otherwise it adopts the session's button state. Transitional states only redraw the
 * button, while settled states record SSID and signal level and start a product query whose
 * listener receives this runnable.
 */
package com.zaldalin.fac.connect.views;

import android.net.wifi.WifiManager;

import com.zaldalin.fac.connect.ConnectSession;
import com.zaldalin.fac.connect.ConnectionAuthenticator;
import com.zaldalin.fac.connect.models.ConnectButtonState;
import com.zaldalin.fac.utils.lookup.StringUtils;

class ConnectionStatusRunnable implements Runnable
{
    final LCCConnectFragment fragment;

    ConnectionStatusRunnable(LCCConnectFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        // Without a WifiManager no SSID or RSSI can be read, so the whole poll does nothing.
        if (fragment.wifiManager != null)
        {
            if (ConnectionAuthenticator.getInstance(
                    fragment.getActivity()).isAuthenticating())
            {
                fragment.networkName = StringUtils.unquote(fragment.wifiManager
                        .getConnectionInfo().getSSID());

                LCCConnectFragment.connectInProgress = true;
                fragment.connectionState = ConnectButtonState.CONNECTING;
                fragment.setConnectionState(fragment.connectionState);
            }
            else
            {
                // The static flag is reset on every poll where authentication is not running, so
                // it reflects only the latest check and is shared by every fragment instance.
                LCCConnectFragment.connectInProgress = false;
            }

            if (ConnectionAuthenticator.getInstance(
                    fragment.getActivity()).isDeauthenticating())
            {
                fragment.networkName = StringUtils.unquote(fragment.wifiManager
                        .getConnectionInfo().getSSID());
                LCCConnectFragment.disconnectInProgress = true;
                fragment.connectionState = ConnectButtonState.DISCONNECTING;
                fragment.setConnectionState(fragment.connectionState);
            }
            else
            {
                LCCConnectFragment.disconnectInProgress = false;
            }

            // Both early returns come after both authenticator queries, so each flag is refreshed
            // first; an active connect or disconnect keeps the button as set above instead of
            // taking the session's state.
            if (LCCConnectFragment.connectInProgress)
                return;

            if (LCCConnectFragment.disconnectInProgress)
                return;

            if (ConnectSession.getButtonState() != fragment.connectionState)
            {
                fragment.connectionState = ConnectSession.getButtonState();
            }

            if (fragment.connectionState == ConnectButtonState.CONNECTING ||
                    fragment.connectionState == ConnectButtonState.CONNECTING_WARN ||
                    fragment.connectionState == ConnectButtonState.DISCONNECTING)
            {
                fragment.networkName = StringUtils.unquote(fragment.wifiManager
                        .getConnectionInfo().getSSID());
                fragment.setConnectionState(fragment.connectionState);
            }
            else
            {
                fragment.networkName = StringUtils.unquote(fragment.wifiManager
                        .getConnectionInfo().getSSID());
                // calculateSignalLevel maps RSSI into 5 buckets, 0 to 4; for example, a strong
                // reading near -50 dBm gives 4 and one near -100 dBm gives 0.
                fragment.signalLevel = WifiManager.calculateSignalLevel(
                        fragment.wifiManager.getConnectionInfo().getRssi(), 5);
                fragment.getProductQuery().query(new ProductQueryListener(this));
            }
        }
    }
}
