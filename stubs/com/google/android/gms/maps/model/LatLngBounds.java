// Stand-in for the Google Maps Android SDK (com.google.android.gms.maps, not served by a public
// registry): only the members the app calls, named as the app calls them. Draws no tiles.
package com.google.android.gms.maps.model;

public final class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;
    /** southwest / northeast under their short names. */
    public final LatLng a;
    public final LatLng b;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        // No check here; the Maps SDK throws IllegalArgumentException when the northeast latitude
        // is below the southwest one.
        this.southwest = southwest;
        this.northeast = northeast;
        this.a = southwest;
        this.b = northeast;
    }

    public boolean contains(LatLng p) {
        return p.latitude >= southwest.latitude && p.latitude <= northeast.latitude && containsLng(p.longitude);
    }

    /** contains */
    public boolean a(LatLng p) {
        return contains(p);
    }

    private boolean containsLng(double lng) {
        if (southwest.longitude <= northeast.longitude) {
            return lng >= southwest.longitude && lng <= northeast.longitude;
        }
        return lng >= southwest.longitude || lng <= northeast.longitude;
    }

    public LatLngBounds including(LatLng p) {
        double south = Math.min(southwest.latitude, p.latitude);
        double north = Math.max(northeast.latitude, p.latitude);
        double west = southwest.longitude;
        double east = northeast.longitude;
        if (!containsLng(p.longitude)) {
            // Grows towards the side that needs the smaller step.
            if (((west - p.longitude) + 360) % 360 < ((p.longitude - east) + 360) % 360) {
                west = p.longitude;
            } else {
                east = p.longitude;
            }
        }
        return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
    }

    /** getCenter */
    public LatLng c() {
        double lat = (southwest.latitude + northeast.latitude) / 2;
        double west = southwest.longitude;
        double east = northeast.longitude;
        if (west > east) {
            east += 360;
        }
        return new LatLng(lat, (west + east) / 2);
    }
}
