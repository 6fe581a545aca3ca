// Stand-in for the Google Maps Android SDK (com.google.android.gms.maps, not served by a public
// registry): only the members the app calls, named as the app calls them. Draws no tiles.
package com.google.android.gms.maps.model;

public final class GroundOverlayOptions {
    public BitmapDescriptor image;
    public float transparency;
    public float zIndex;
    public LatLng position;
    public float width;

    /** image */
    public GroundOverlayOptions a(BitmapDescriptor image) {
        this.image = image;
        return this;
    }

    /** transparency */
    public GroundOverlayOptions b(float transparency) {
        // No range check; the Maps SDK throws outside 0..1.
        this.transparency = transparency;
        return this;
    }

    /** zIndex */
    public GroundOverlayOptions a(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    /** position(centre, width in metres) */
    public GroundOverlayOptions a(LatLng position, float width) {
        this.position = position;
        this.width = width;
        return this;
    }
}
