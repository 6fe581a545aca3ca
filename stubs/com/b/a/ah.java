// Stand-in for the marker-clustering library the app calls as com.b.a (not served by a public
// registry): only the members the app calls, named as the app calls them.
package com.b.a;

/** What a tap on the info window of a cluster of several points does. */
public enum ah {
    ZOOM_TO_BOUNDS, HIDE_INFO_WINDOW, NO_OP
}
