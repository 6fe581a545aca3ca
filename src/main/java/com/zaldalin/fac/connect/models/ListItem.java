/*
 * Wraps one list entry: a ListItemType tag plus either a LoginInfo payload or a text, depending on
 * the constructor used. The other value stays null until its setter is called, and the type can
 * also be changed after creation.
 */
package com.zaldalin.fac.connect.models;

import app.wisp.model.LoginInfo;

public class ListItem {

    private ListItemType type;

    private LoginInfo payload;

    private String text;

    public ListItem(ListItemType t, LoginInfo p) {
        setPayload(p);
        setType(t);
    }

    public ListItem(ListItemType type, String text) {
        setType(type);
        setText(text);
    }

    public ListItemType getType() {
        return type;
    }

    public void setPayload(LoginInfo payload) {
        this.payload = payload;
    }

    public void setType(ListItemType type) {
        this.type = type;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public LoginInfo getPayload() {
        return payload;
    }
}
