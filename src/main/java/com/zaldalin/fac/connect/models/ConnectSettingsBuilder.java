package com.zaldalin.fac.connect.models;

/**
 * Mutable builder for ConnectSettings; every setter returns this so calls can be chained.
 */
public class ConnectSettingsBuilder {

    int connectTimeout;

    int retryCount;

    int signalThreshold;

    int maxDevices;

    int usedDevices;

    ConnectionState state;

    String ssid;

    int flags;
    int priority;

    /**
     * Unset values are -1 for these fields, while retryCount and usedDevices default to 0 and
     * state and ssid to null.
     */
    public ConnectSettingsBuilder() {
        maxDevices = -1;

        connectTimeout = -1;

        signalThreshold = -1;
        flags = -1;
        priority = -1;

    }

    /**
     * Each call creates a new ConnectSettings from the builder's current values, so one builder
     * can produce several instances.
     */
    public ConnectSettings build() {
        return new ConnectSettings(this);
    }

    public ConnectSettingsBuilder withConnectTimeout(int timeout) {
        this.connectTimeout = timeout;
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

    public ConnectSettingsBuilder withRetryCount(int retry) {
        this.retryCount = retry;
        return this;
    }

    public ConnectSettingsBuilder withSignalThreshold(int th) {
        this.signalThreshold = th;
        return this;
    }

    public ConnectSettingsBuilder withMaxDevices(int count) {
        this.maxDevices = count;
        return this;
    }

    public ConnectSettingsBuilder withUsedDevices(int count) {
        this.usedDevices = count;
        return this;
    }

    public ConnectSettingsBuilder withFlags(int flags) {
        this.flags = flags;
        return this;
    }

    public ConnectSettingsBuilder withPriority(int priority) {
        this.priority = priority;
        return this;
    }
}
