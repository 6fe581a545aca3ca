package com.zaldalin.fac.connect.views;

import android.net.wifi.WifiManager;

import com.zaldalin.fac.connect.ConnectSession;
import com.zaldalin.fac.connect.ConnectionAuthenticator;
import com.zaldalin.fac.connect.models.ConnectButtonState;
import com.zaldalin.fac.utils.lookup.StringUtils;

/**
 * Syncs the connect button and SSID with the authenticator and the session. Does nothing when
 * there is no WifiManager.
 */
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
        if (fragment.wifiManager != null)
        {
            // While authenticating, the button is forced to CONNECTING and the static flag is set,
            // which is shared by every instance of the fragment.
            if (ConnectionAuthenticator.getInstance(
                    fragment.getActivity()).isAuthenticating())
            {
                fragment.ssid = StringUtils.unquote(fragment.wifiManager
                        .getConnectionInfo().getSSID());

                LCCConnectFragment.connectingRequested = true;
                fragment.buttonState = ConnectButtonState.CONNECTING;
                fragment.applyButtonState(fragment.buttonState);
            }
            else
            {
                // Each flag is set again on every run, so it only lasts while the authenticator
                // reports that state.
                LCCConnectFragment.connectingRequested = false;
            }

            if (ConnectionAuthenticator.getInstance(
                    fragment.getActivity()).isDeauthenticating())
            {
                fragment.ssid = StringUtils.unquote(fragment.wifiManager
                        .getConnectionInfo().getSSID());
                LCCConnectFragment.disconnectingRequested = true;
                fragment.buttonState = ConnectButtonState.DISCONNECTING;
                fragment.applyButtonState(fragment.buttonState);
            }
            else
            {
                LCCConnectFragment.disconnectingRequested = false;
            }

            // During a connect or disconnect the session state is not applied, so the transition
            // state set above stays shown.
            if (LCCConnectFragment.connectingRequested)
                return;

            if (LCCConnectFragment.disconnectingRequested)
                return;

            // The session is the source of truth for the button when no transition is in progress.
            if (ConnectSession.getButtonState() != fragment.buttonState)
            {
                fragment.buttonState = ConnectSession.getButtonState();
            }

            // Transition states only update the SSID and the button; the signal and product
            // queries are skipped.
            if (fragment.buttonState == ConnectButtonState.CONNECTING ||
                    fragment.buttonState == ConnectButtonState.CONNECTING_WARN ||
                    fragment.buttonState == ConnectButtonState.DISCONNECTING)
            {
                fragment.ssid = StringUtils.unquote(fragment.wifiManager
                        .getConnectionInfo().getSSID());
                fragment.applyButtonState(fragment.buttonState);
            }
            else
            {
                fragment.ssid = StringUtils.unquote(fragment.wifiManager
                        .getConnectionInfo().getSSID());
                // The RSSI is mapped onto levels 0 to 4.
                fragment.signalLevel = WifiManager.calculateSignalLevel(
                        fragment.wifiManager.getConnectionInfo().getRssi(), 5);
                // The product query runs only in a settled state, and the listener applies its
                // result later.
                fragment.getProductQuery().query(new ProductQueryListener(this));
            }
        }
    }
}
