/*
 * Collects connection display settings through chained with... methods, each storing its argument
 * unchecked and returning this, then turns them into a ConnectSettings via build(). build() can be
 * called any number of times. Each call snapshots the current values into a new object, so one
 * builder can produce several settings that differ only in fields changed between calls.
 */
package com.zaldalin.fac.connect.models;

public class ConnectSettingsBuilder {

    int networkStatusDescription;

    int networkStatusIcon;

    int ssidConnectionText;

    int networkTypeDescription;

    int networkTypeIcon;

    ConnectionState state;

    String ssid;

    int connectButtonText;
    int statusInformationMessage;

    /**
     * Unset values are -1 for these fields, while networkStatusIcon and networkTypeIcon default to
     * 0 and state and ssid to null.
     */
    public ConnectSettingsBuilder() {
        networkTypeDescription = -1;

        networkStatusDescription = -1;

        ssidConnectionText = -1;
        connectButtonText = -1;
        statusInformationMessage = -1;

    }

    /**
     * Nothing is required before building. Unset fields carry over as they are: -1 texts, 0 icons,
     * and null state or ssid.
     */
    public ConnectSettings build() {
        return new ConnectSettings(this);
    }

    public ConnectSettingsBuilder withNetworkStatusDescription(int resId) {
        this.networkStatusDescription = resId;
        return this;
    }

    public ConnectSettingsBuilder withState(ConnectionState state) {
        this.state = state;
        return this;
    }

    public ConnectSettingsBuilder withSsid(String ssid) {
        this.ssid = ssid;
        return this;
    }

    /**
     * The icon fields default to 0 rather than -1, so a caller cannot tell passing 0 apart from
     * never calling this method.
     */
    public ConnectSettingsBuilder withNetworkStatusIcon(int resId) {
        this.networkStatusIcon = resId;
        return this;
    }

    public ConnectSettingsBuilder withSsidConnectionText(int resId) {
        this.ssidConnectionText = resId;
        return this;
    }

    public ConnectSettingsBuilder withNetworkTypeDescription(int resId) {
        this.networkTypeDescription = resId;
        return this;
    }

    public ConnectSettingsBuilder withNetworkTypeIcon(int resId) {
        this.networkTypeIcon = resId;
        return this;
    }

    public ConnectSettingsBuilder withConnectButtonText(int connectButtonText) {
        this.connectButtonText = connectButtonText;
        return this;
    }

    public ConnectSettingsBuilder withStatusInformationMessage(int statusInformationMessage) {
        this.statusInformationMessage = statusInformationMessage;
        return this;
    }
}
