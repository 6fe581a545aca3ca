package com.zaldalin.fac.connect.models;

/**
 * Immutable snapshot of connection settings, built only through ConnectSettingsBuilder because the
 * constructor is package-private.
 */
public class ConnectSettings {

    private int maxDevices;
    private int usedDevices;
    private int connectTimeout;
    private int retryCount;
    private int signalThreshold;

    private ConnectionState state;
    private int flags;
    private int priority;
    private String ssid;

    ConnectSettings(ConnectSettingsBuilder builder) {
        this.maxDevices = builder.connectTimeout;
        this.usedDevices = builder.retryCount;

        this.connectTimeout = builder.signalThreshold;

        this.retryCount = builder.maxDevices;
        this.signalThreshold = builder.usedDevices;

        this.state = builder.state;
        this.flags = builder.flags;
        this.priority = builder.priority;
        this.ssid = builder.ssid;

    }

    public int getMaxDevices() {
        return maxDevices;
    }

    public int getUsedDevices() {
        return usedDevices;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getSignalThreshold() {
        return signalThreshold;
    }

    public ConnectionState getState() {
        return state;
    }

    public int getFlags() {
        return flags;
    }

    public int getPriority() {
        return priority;
    }

    public String getSsid() {
        return ssid;
    }
}
