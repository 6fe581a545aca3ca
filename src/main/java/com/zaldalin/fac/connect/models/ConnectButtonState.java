/*
 * Enumerates eleven connect button states, including warning variants of connecting.
 */
package com.zaldalin.fac.connect.models;

public enum ConnectButtonState {
    LOADING, CAN_CONNECT, CAN_CONNECT_WARN, CONNECTING, CONNECTING_WARN, CAN_DISCONNECT,
    CANNOT_DISCONNECT, DISCONNECTING, NOT_SUPPORTED_CONNECTED, NOT_SUPPORTED_DISCONNECTED,
    WIFI_UNAVAILABLE
}
