// Stand-in for the marker-clustering library the app calls as com.b.a (not served by a public
// registry): only the members the app calls, named as the app calls them.
package com.b.a;

import com.google.android.gms.maps.model.Marker;

/** Told of a tap on a cluster's marker. */
public interface ae {
    boolean a(Marker marker, c cluster);
}
