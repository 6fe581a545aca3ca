// Stand-in for the marker-clustering library the app calls as com.b.a (not served by a public
// registry): only the members the app calls, named as the app calls them.
package com.b.a;

import android.view.View;

import com.google.android.gms.maps.model.Marker;

/** Gives the info window of a cluster's marker. */
public interface aa {
    /** the contents, asked when b gives null */
    View a(Marker marker, c cluster);

    /** the whole window */
    View b(Marker marker, c cluster);
}
