// Stand-in for the Google Maps Android SDK (com.google.android.gms.maps, not served by a public
// registry): only the members the app calls, named as the app calls them. Draws no tiles.
package com.google.android.gms.maps.model;

/** Tiles come from a provider; the stand-in map fetches none. */
public interface TileProvider {
}
