package com.zaldalin.fac.connect;

import android.content.Context;

import com.zaldalin.fac.connect.models.ConnectButtonState;
import com.zaldalin.fac.connect.models.ConnectSettings;
import com.zaldalin.fac.connect.models.ConnectSettingsBuilder;
import com.zaldalin.fac.connect.models.ConnectionState;
import com.cablevision.optimum.hsf.R;

/**
 * Maps each ConnectButtonState to a ConnectSettings model of string and drawable resource ids for
 * the connect screen. The builder method names do not match what they receive: for example,
 * withRetryCount takes a drawable id and withMaxDevices takes a string id.
 */
public class ConnectStateModelFactory {
    Context context;

    /**
     * Builds a fresh model on every call. The ssid is passed through unchanged in every case
     * except the two Wi-Fi-unavailable branches, which use a localized label from context instead.
     */
    public ConnectSettings buildModel(ConnectButtonState state, String ssid, Context context) {
        ConnectSettings model;
        // The context is stored on the instance, so the factory keeps whichever context was passed
        // most recently.
        this.context = context;

        switch (state) {
            case NOT_SUPPORTED_CONNECTED:
                model = new ConnectSettingsBuilder()
                        .withSsid(ssid)
                        .withSignalThreshold(R.string.associated_to)
                        .withConnectTimeout(R.string.connected)
                        .withRetryCount(R.drawable.lcc_icon_tick)
                        .withMaxDevices(R.string.unsupported_network)
                        .withPriority(R.string.this_network_is_not_supported)
                        .withUsedDevices(R.drawable.lcc_icon_info)
                        .withState(ConnectionState.DISABLED)
                        .build();
                break;
            case NOT_SUPPORTED_DISCONNECTED:
                model = new ConnectSettingsBuilder()
                        .withSsid(ssid)
                        .withSignalThreshold(R.string.associated_to)
                        .withConnectTimeout(R.string.disconnected)
                        .withRetryCount(R.drawable.lcc_icon_cross)
                        .withMaxDevices(R.string.unsupported_network)
                        .withPriority(R.string.this_network_is_not_supported)
                        .withUsedDevices(R.drawable.lcc_icon_info)
                        .withState(ConnectionState.DISABLED)
                        .build();
                break;
            // The WARN variants differ from their plain counterparts only in the supported-network
            // message resource.
            case CAN_CONNECT_WARN:
                model = new ConnectSettingsBuilder()
                        .withSsid(ssid)
                        .withSignalThreshold(R.string.associated_to)
                        .withConnectTimeout(R.string.disconnected)
                        .withRetryCount(R.drawable.lcc_icon_cross)
                        .withMaxDevices(R.string.connect_supported_network)
                        .withPriority(R.string.connect_this_network_is_supported_warning)
                        .withUsedDevices(R.drawable.lcc_icon_info)
                        .withState(ConnectionState.CONNECT)
                        .withFlags(R.string.connect_connect)
                        .build();
                break;
            case CAN_CONNECT:
                model = new ConnectSettingsBuilder()
                        .withSsid(ssid)
                        .withSignalThreshold(R.string.associated_to)
                        .withConnectTimeout(R.string.disconnected)
                        .withRetryCount(R.drawable.lcc_icon_cross)
                        .withMaxDevices(R.string.connect_supported_network)
                        .withPriority(R.string.connect_this_network_is_supported)
                        .withUsedDevices(R.drawable.lcc_icon_info)
                        .withState(ConnectionState.CONNECT)
                        .withFlags(R.string.connect_connect)
                        .build();
                break;
            case CONNECTING_WARN:
                model = new ConnectSettingsBuilder()
                        .withSsid(ssid)
                        .withSignalThreshold(R.string.connecting_to)
                        .withConnectTimeout(R.string.connect_connecting)
                        .withRetryCount(R.drawable.lcc_icon_cross)
                        .withMaxDevices(R.string.connect_supported_network)
                        .withPriority(R.string.connect_this_network_is_supported_warning)
                        .withUsedDevices(R.drawable.lcc_icon_info)
                        .withState(ConnectionState.CONNECTING)
                        .withFlags(R.string.connect_connect)
                        .build();
                break;
            case CONNECTING:
                model = new ConnectSettingsBuilder()
                        .withSsid(ssid)
                        .withSignalThreshold(R.string.connecting_to)
                        .withConnectTimeout(R.string.connect_connecting)
                        .withRetryCount(R.drawable.lcc_icon_cross)
                        .withMaxDevices(R.string.connect_supported_network)
                        .withPriority(R.string.connect_this_network_is_supported)
                        .withUsedDevices(R.drawable.lcc_icon_info)
                        .withState(ConnectionState.CONNECTING)
                        .withFlags(R.string.connect_connect)
                        .build();
                break;
            case CANNOT_DISCONNECT:
                model = new ConnectSettingsBuilder()
                        .withSsid(ssid)
                        .withSignalThreshold(R.string.connected_to)
                        .withConnectTimeout(R.string.connected)
                        .withRetryCount(R.drawable.lcc_icon_tick)
                        .withMaxDevices(R.string.cannot_disconnect)
                        .withPriority(R.string.connect_you_are_already_connected_warning)
                        .withUsedDevices(R.drawable.lcc_icon_info)
                        .withState(ConnectionState.DISABLED)
                        .build();
                break;
            // This is the only branch that pairs the DISCONNECTED state with the disconnect flag.
            // CANNOT_DISCONNECT uses the same tick icon but is DISABLED and sets no flags.
            case CAN_DISCONNECT:
                model = new ConnectSettingsBuilder()
                        .withSsid(ssid)
                        .withSignalThreshold(R.string.connected_to)
                        .withConnectTimeout(R.string.connected)
                        .withRetryCount(R.drawable.lcc_icon_tick)
                        .withMaxDevices(R.string.connect_supported_network)
                        .withPriority(R.string.connect_this_network_is_supported)
                        .withUsedDevices(R.drawable.lcc_icon_info)
                        .withState(ConnectionState.DISCONNECTED)
                        .withFlags(R.string.connect_disconnect)
                        .build();
                break;
            case DISCONNECTING:
                model = new ConnectSettingsBuilder()
                        .withSsid(ssid)
                        .withSignalThreshold(R.string.disconnecting_from)
                        .withConnectTimeout(R.string.connect_disconnecting)
                        .withRetryCount(R.drawable.lcc_icon_tick)
                        .withMaxDevices(R.string.connect_supported_network)
                        .withPriority(R.string.connect_this_network_is_supported)
                        .withUsedDevices(R.drawable.lcc_icon_info)
                        .withState(ConnectionState.DISCONNECTING)
                        .withFlags(R.string.connect_disconnect)
                        .build();
                break;
            // No priority text and no flags are set here, so the builder's defaults apply to those
            // fields.
            case LOADING:
                model = new ConnectSettingsBuilder()
                        .withSsid(ssid)
                        .withSignalThreshold(R.string.scanning)
                        .withConnectTimeout(R.string.loading)
                        .withRetryCount(R.drawable.lcc_icon_loading)
                        .withMaxDevices(R.string.querying_network)
                        .withUsedDevices(R.drawable.lcc_icon_info)
                        .withState(ConnectionState.DISABLED)
                        .build();
                break;
            case WIFI_UNAVAILABLE:
                model = new ConnectSettingsBuilder()
                        .withSsid(context.getString(R.string.wi_fi_unavailable))
                        .withConnectTimeout(R.string.disconnected)
                        .withRetryCount(R.drawable.lcc_icon_cross)
                        .withMaxDevices(R.string.wi_fi_unavailable)
                        .withUsedDevices(R.drawable.lcc_icon_info)
                        .withState(ConnectionState.DISABLED)
                        .build();
                break;
            // Any state without its own case gets the same model as WIFI_UNAVAILABLE.
            default:
                model = new ConnectSettingsBuilder()
                        .withSsid(context.getString(R.string.wi_fi_unavailable))
                        .withConnectTimeout(R.string.disconnected)
                        .withRetryCount(R.drawable.lcc_icon_cross)
                        .withMaxDevices(R.string.wi_fi_unavailable)
                        .withUsedDevices(R.drawable.lcc_icon_info)
                        .withState(ConnectionState.DISABLED)
                        .build();
                break;
        }
        return model;
    }
}
