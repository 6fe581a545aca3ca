// Stand-in for the Google Maps Android SDK (com.google.android.gms.maps, not served by a public
// registry): only the members the app calls, named as the app calls them. Draws no tiles.
package com.google.android.gms.maps.model;

public final class Marker {
    /** Told when the marker's info window is shown or hidden, or the marker is removed. */
    public interface Host {
        void onMarkerChanged(Marker marker, boolean showInfoWindow, boolean removed);
    }

    private final Host host;
    private final LatLng position;
    private final String title;
    private final String snippet;
    private final BitmapDescriptor icon;
    private boolean visible = true;

    public Marker(MarkerOptions options, Host host) {
        this.host = host;
        this.position = options.position;
        this.title = options.title;
        this.snippet = options.snippet;
        this.icon = options.icon;
    }

    /** getPosition */
    public LatLng b() {
        return position;
    }

    /** getTitle */
    public String c() {
        return title;
    }

    /** getSnippet */
    public String d() {
        return snippet;
    }

    /** showInfoWindow */
    public void e() {
        host.onMarkerChanged(this, true, false);
    }

    public void hideInfoWindow() {
        host.onMarkerChanged(this, false, false);
    }

    /** isVisible */
    public boolean g() {
        return visible;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void remove() {
        visible = false;
        host.onMarkerChanged(this, false, true);
    }
}
