/*
 * Enumerates three list item kinds used to tag ListItem entries.
 */
package com.zaldalin.fac.connect.models;

public enum ListItemType {
    PROGRESS,
    HEADER,
    DEVICE
}
