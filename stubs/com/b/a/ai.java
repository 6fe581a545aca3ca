// Stand-in for the marker-clustering library the app calls as com.b.a (not served by a public
// registry): only the members the app calls, named as the app calls them.
package com.b.a;

/** What a tap on a single point does. */
public enum ai {
    SHOW_INFO_WINDOW, NO_OP
}
