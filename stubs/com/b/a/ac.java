// Stand-in for the marker-clustering library the app calls as com.b.a (not served by a public
// registry): only the members the app calls, named as the app calls them.
package com.b.a;

import com.google.android.gms.maps.model.MarkerOptions;

/** Chooses the marker options for a cluster. */
public abstract class ac {
    public abstract void a(MarkerOptions options, c cluster);
}
