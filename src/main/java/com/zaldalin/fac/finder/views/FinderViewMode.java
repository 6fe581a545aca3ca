/*
 * The two display modes of the finder: a map or a list.
 */
package com.zaldalin.fac.finder.views;

public enum FinderViewMode {
    SHOWING_MAP,
    SHOWING_LIST
}
