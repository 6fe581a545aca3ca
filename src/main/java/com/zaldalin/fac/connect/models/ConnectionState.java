/*
 * Enumerates five connection states, from DISABLED through DISCONNECTING.
 */
package com.zaldalin.fac.connect.models;

public enum ConnectionState {
    DISABLED,
    CONNECT,
    CONNECTING,
    DISCONNECTED,
    DISCONNECTING
}
