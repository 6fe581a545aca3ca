/*
 * Holds one What's New row: a title, a description and an icon, any of which may be null, plus the
 * owning fragment. All values are set once in the constructor.
 */
package com.zaldalin.fac.help.views;

import android.graphics.drawable.Drawable;

public class WhatsNewItem {
    final WhatsNewDialogFragment fragment;
    private String title;
    private String description;
    private Drawable icon;

    public WhatsNewItem(WhatsNewDialogFragment fragment, String title, String description, Drawable icon) {
        this.fragment = fragment;
        this.title = title;
        this.description = description;
        this.icon = icon;
    }

    public String getTitle() { return title; }
    public String getDescription() { return description; }
    public Drawable getIcon() { return icon; }
}
