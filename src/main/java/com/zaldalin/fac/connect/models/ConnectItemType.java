/*
 * Enumerates five item kinds used to tag ConnectStatusItem entries.
 */
package com.zaldalin.fac.connect.models;

public enum ConnectItemType {
    HEADER,
    NETWORK,
    WIFISWITCH,
    LOADINGSPINNER,
    INFORMATION
}
