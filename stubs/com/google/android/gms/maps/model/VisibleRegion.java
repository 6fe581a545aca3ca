// Stand-in for the Google Maps Android SDK (com.google.android.gms.maps, not served by a public
// registry): only the members the app calls, named as the app calls them. Draws no tiles.
package com.google.android.gms.maps.model;

public final class VisibleRegion {
    public final LatLngBounds latLngBounds;
    /** latLngBounds under its short name. */
    public final LatLngBounds e;

    /**
     * Holds only the bounds; the SDK's VisibleRegion also holds the four corner points.
     */
    public VisibleRegion(LatLngBounds bounds) {
        this.latLngBounds = bounds;
        this.e = bounds;
    }
}
