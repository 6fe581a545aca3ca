/*
 * buildModel switches on the button state, fills a fresh ConnectSettingsBuilder with string and
 * drawable resource ids, and returns the built model, so callers simply ask for a new model
 * whenever the state changes. Every state that maps to a ConnectionState other than DISABLED also
 * sets connect button text, and every DISABLED model leaves the button text unset. Pairs of states
 * suffixed WARN differ from their plain twins only in the information message.
 */
package com.zaldalin.fac.connect;

import android.content.Context;

import com.zaldalin.fac.connect.models.ConnectButtonState;
import com.zaldalin.fac.connect.models.ConnectSettings;
import com.zaldalin.fac.connect.models.ConnectSettingsBuilder;
import com.zaldalin.fac.connect.models.ConnectionState;
import com.cablevision.optimum.hsf.R;

/**
 * Maps each ConnectButtonState to a ConnectSettings model of string and drawable resource ids for
 * the connect screen.
 */
public class ConnectStateModelFactory {
    /**
     * This field is replaced on every buildModel call; the branches read the context parameter,
     * which shadows the field.
     */
    Context context;

    /**
     * A null state throws NullPointerException at the switch. ssid is shown as passed, except in
     * the Wi-Fi-unavailable branches, which substitute a localized string.
     */
    public ConnectSettings buildModel(ConnectButtonState state, String ssid, Context context) {
        ConnectSettings model;
        this.context = context;

        switch (state) {
            // The device is connected to a network the app does not support: tick icon, DISABLED
            // state and no button text.
            case NOT_SUPPORTED_CONNECTED:
                model = new ConnectSettingsBuilder()
                        .withSsid(ssid)
                        .withSsidConnectionText(R.string.associated_to)
                        .withNetworkStatusDescription(R.string.connected)
                        .withNetworkStatusIcon(R.drawable.lcc_icon_tick)
                        .withNetworkTypeDescription(R.string.unsupported_network)
                        .withStatusInformationMessage(R.string.this_network_is_not_supported)
                        .withNetworkTypeIcon(R.drawable.lcc_icon_info)
                        .withState(ConnectionState.DISABLED)
                        .build();
                break;
            // Same unsupported-network model as the case above, but with the disconnected text and
            // the cross icon.
            case NOT_SUPPORTED_DISCONNECTED:
                model = new ConnectSettingsBuilder()
                        .withSsid(ssid)
                        .withSsidConnectionText(R.string.associated_to)
                        .withNetworkStatusDescription(R.string.disconnected)
                        .withNetworkStatusIcon(R.drawable.lcc_icon_cross)
                        .withNetworkTypeDescription(R.string.unsupported_network)
                        .withStatusInformationMessage(R.string.this_network_is_not_supported)
                        .withNetworkTypeIcon(R.drawable.lcc_icon_info)
                        .withState(ConnectionState.DISABLED)
                        .build();
                break;
            // Identical to CAN_CONNECT except for the warning information message. Both pair the
            // CONNECT state with connect button text.
            case CAN_CONNECT_WARN:
                model = new ConnectSettingsBuilder()
                        .withSsid(ssid)
                        .withSsidConnectionText(R.string.associated_to)
                        .withNetworkStatusDescription(R.string.disconnected)
                        .withNetworkStatusIcon(R.drawable.lcc_icon_cross)
                        .withNetworkTypeDescription(R.string.connect_supported_network)
                        .withStatusInformationMessage(R.string.connect_this_network_is_supported_warning)
                        .withNetworkTypeIcon(R.drawable.lcc_icon_info)
                        .withState(ConnectionState.CONNECT)
                        .withConnectButtonText(R.string.connect_connect)
                        .build();
                break;
            // Supported network, not yet connected: cross icon and the plain supported-network
            // message.
            case CAN_CONNECT:
                model = new ConnectSettingsBuilder()
                        .withSsid(ssid)
                        .withSsidConnectionText(R.string.associated_to)
                        .withNetworkStatusDescription(R.string.disconnected)
                        .withNetworkStatusIcon(R.drawable.lcc_icon_cross)
                        .withNetworkTypeDescription(R.string.connect_supported_network)
                        .withStatusInformationMessage(R.string.connect_this_network_is_supported)
                        .withNetworkTypeIcon(R.drawable.lcc_icon_info)
                        .withState(ConnectionState.CONNECT)
                        .withConnectButtonText(R.string.connect_connect)
                        .build();
                break;
            // While connecting, the status icon stays the cross and the button keeps the connect
            // text under the CONNECTING state; only the warning message sets this case apart from
            // CONNECTING.
            case CONNECTING_WARN:
                model = new ConnectSettingsBuilder()
                        .withSsid(ssid)
                        .withSsidConnectionText(R.string.connecting_to)
                        .withNetworkStatusDescription(R.string.connect_connecting)
                        .withNetworkStatusIcon(R.drawable.lcc_icon_cross)
                        .withNetworkTypeDescription(R.string.connect_supported_network)
                        .withStatusInformationMessage(R.string.connect_this_network_is_supported_warning)
                        .withNetworkTypeIcon(R.drawable.lcc_icon_info)
                        .withState(ConnectionState.CONNECTING)
                        .withConnectButtonText(R.string.connect_connect)
                        .build();
                break;
            // Uses connecting_to as the SSID prefix and connect_connecting as the status line.
            case CONNECTING:
                model = new ConnectSettingsBuilder()
                        .withSsid(ssid)
                        .withSsidConnectionText(R.string.connecting_to)
                        .withNetworkStatusDescription(R.string.connect_connecting)
                        .withNetworkStatusIcon(R.drawable.lcc_icon_cross)
                        .withNetworkTypeDescription(R.string.connect_supported_network)
                        .withStatusInformationMessage(R.string.connect_this_network_is_supported)
                        .withNetworkTypeIcon(R.drawable.lcc_icon_info)
                        .withState(ConnectionState.CONNECTING)
                        .withConnectButtonText(R.string.connect_connect)
                        .build();
                break;
            // Connected, but no disconnect is offered: the type line reads cannot_disconnect, the
            // already-connected warning is shown, and the state is DISABLED with no button text.
            case CANNOT_DISCONNECT:
                model = new ConnectSettingsBuilder()
                        .withSsid(ssid)
                        .withSsidConnectionText(R.string.connected_to)
                        .withNetworkStatusDescription(R.string.connected)
                        .withNetworkStatusIcon(R.drawable.lcc_icon_tick)
                        .withNetworkTypeDescription(R.string.cannot_disconnect)
                        .withStatusInformationMessage(R.string.connect_you_are_already_connected_warning)
                        .withNetworkTypeIcon(R.drawable.lcc_icon_info)
                        .withState(ConnectionState.DISABLED)
                        .build();
                break;
            // The connected case with an action maps to ConnectionState.DISCONNECTED with
            // disconnect button text.
            case CAN_DISCONNECT:
                model = new ConnectSettingsBuilder()
                        .withSsid(ssid)
                        .withSsidConnectionText(R.string.connected_to)
                        .withNetworkStatusDescription(R.string.connected)
                        .withNetworkStatusIcon(R.drawable.lcc_icon_tick)
                        .withNetworkTypeDescription(R.string.connect_supported_network)
                        .withStatusInformationMessage(R.string.connect_this_network_is_supported)
                        .withNetworkTypeIcon(R.drawable.lcc_icon_info)
                        .withState(ConnectionState.DISCONNECTED)
                        .withConnectButtonText(R.string.connect_disconnect)
                        .build();
                break;
            // The tick icon stays until disconnection finishes, mirroring the cross kept while
            // connecting.
            case DISCONNECTING:
                model = new ConnectSettingsBuilder()
                        .withSsid(ssid)
                        .withSsidConnectionText(R.string.disconnecting_from)
                        .withNetworkStatusDescription(R.string.connect_disconnecting)
                        .withNetworkStatusIcon(R.drawable.lcc_icon_tick)
                        .withNetworkTypeDescription(R.string.connect_supported_network)
                        .withStatusInformationMessage(R.string.connect_this_network_is_supported)
                        .withNetworkTypeIcon(R.drawable.lcc_icon_info)
                        .withState(ConnectionState.DISCONNECTING)
                        .withConnectButtonText(R.string.connect_disconnect)
                        .build();
                break;
            // This is the only branch with the loading icon. It sets no status information message
            // on the builder.
            case LOADING:
                model = new ConnectSettingsBuilder()
                        .withSsid(ssid)
                        .withSsidConnectionText(R.string.scanning)
                        .withNetworkStatusDescription(R.string.loading)
                        .withNetworkStatusIcon(R.drawable.lcc_icon_loading)
                        .withNetworkTypeDescription(R.string.querying_network)
                        .withNetworkTypeIcon(R.drawable.lcc_icon_info)
                        .withState(ConnectionState.DISABLED)
                        .build();
                break;
            // With Wi-Fi unavailable there is no real SSID, so the unavailable string fills the
            // SSID slot and no connection text is set.
            case WIFI_UNAVAILABLE:
                model = new ConnectSettingsBuilder()
                        .withSsid(context.getString(R.string.wi_fi_unavailable))
                        .withNetworkStatusDescription(R.string.disconnected)
                        .withNetworkStatusIcon(R.drawable.lcc_icon_cross)
                        .withNetworkTypeDescription(R.string.wi_fi_unavailable)
                        .withNetworkTypeIcon(R.drawable.lcc_icon_info)
                        .withState(ConnectionState.DISABLED)
                        .build();
                break;
            // Any state without its own case gets the same model as WIFI_UNAVAILABLE.
            default:
                model = new ConnectSettingsBuilder()
                        .withSsid(context.getString(R.string.wi_fi_unavailable))
                        .withNetworkStatusDescription(R.string.disconnected)
                        .withNetworkStatusIcon(R.drawable.lcc_icon_cross)
                        .withNetworkTypeDescription(R.string.wi_fi_unavailable)
                        .withNetworkTypeIcon(R.drawable.lcc_icon_info)
                        .withState(ConnectionState.DISABLED)
                        .build();
                break;
        }
        // Every branch, including default, assigns model, so it is always set before this return.
        return model;
    }
}
