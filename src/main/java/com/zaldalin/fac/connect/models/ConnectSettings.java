/*
 * Holds one read-only set of connection display values that can only be made from a
 * ConnectSettingsBuilder: the constructor copies every builder field, and the class exposes only
 * getters. Most values are ints, where the builder's -1 marks a text that was never set and 0 an
 * icon that was never set; state and ssid may be null.
 */
package com.zaldalin.fac.connect.models;

public class ConnectSettings {

    private int networkStatusDescription;
    private int networkStatusIcon;
    private int ssidConnectionText;
    private int networkTypeDescription;
    private int networkTypeIcon;

    private ConnectionState state;
    private int connectButtonText;
    private int statusInformationMessage;
    private String ssid;

    /**
     * Package-private so instances come from ConnectSettingsBuilder.build() or this package. It
     * copies the builder's values at this moment, so later calls on the same builder don't change
     * this object.
     */
    ConnectSettings(ConnectSettingsBuilder builder) {
        this.networkStatusDescription = builder.networkStatusDescription;
        this.networkStatusIcon = builder.networkStatusIcon;

        this.ssidConnectionText = builder.ssidConnectionText;

        this.networkTypeDescription = builder.networkTypeDescription;
        this.networkTypeIcon = builder.networkTypeIcon;

        this.state = builder.state;
        this.connectButtonText = builder.connectButtonText;
        this.statusInformationMessage = builder.statusInformationMessage;
        this.ssid = builder.ssid;

    }

    public int getNetworkStatusDescription() {
        return networkStatusDescription;
    }

    public int getNetworkStatusIcon() {
        return networkStatusIcon;
    }

    public int getSsidConnectionText() {
        return ssidConnectionText;
    }

    public int getNetworkTypeDescription() {
        return networkTypeDescription;
    }

    public int getNetworkTypeIcon() {
        return networkTypeIcon;
    }

    public ConnectionState getState() {
        return state;
    }

    public int getConnectButtonText() {
        return connectButtonText;
    }

    public int getStatusInformationMessage() {
        return statusInformationMessage;
    }

    public String getSsid() {
        return ssid;
    }
}
