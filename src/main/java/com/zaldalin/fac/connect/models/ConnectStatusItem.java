/*
 * Holds one entry of a connect status list: a ConnectItemType tag plus one payload, either a
 * WifiNetwork, an enabled flag or a text, chosen by which constructor is used. Payloads the
 * constructor doesn't set stay null or false until a setter changes them.
 */
package com.zaldalin.fac.connect.models;

import com.zaldalin.fac.utils.networking.WifiNetwork;

public class ConnectStatusItem {
    private WifiNetwork networkInfo;
    private ConnectItemType type;
    private boolean enabled;
    private String text;

    public ConnectStatusItem(ConnectItemType type, WifiNetwork network) {
        setType(type);
        setNetworkInfo(network);
    }

    /**
     * Takes a boxed Boolean. Passing null throws NullPointerException when it unboxes into
     * setEnabled.
     */
    public ConnectStatusItem(ConnectItemType type, Boolean enabled) {
        setType(type);
        setEnabled(enabled);
    }

    public ConnectStatusItem(ConnectItemType type, String text) {
        setType(type);
        setText(text);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }


    public void setType(ConnectItemType type) {
        this.type = type;
    }

    public void setNetworkInfo(WifiNetwork networkInfo) {
        this.networkInfo = networkInfo;
    }


    public WifiNetwork getNetworkInfo() {
        return networkInfo;
    }


    public ConnectItemType getType() {
        return type;
    }


    public boolean isEnabled() {
        return enabled;
    }
}
