// Stand-in for the marker-clustering library the app calls as com.b.a (not served by a public
// registry): only the members the app calls, named as the app calls them.
package com.b.a;

import com.google.android.gms.maps.model.LatLng;

/** A point to cluster, with the caller's tag. */
public class ab {
    final LatLng position;
    private final Object tag;

    public ab(LatLng position, Object tag) {
        this.position = position;
        this.tag = tag;
    }

    /** getTag */
    public Object d() {
        return tag;
    }
}
