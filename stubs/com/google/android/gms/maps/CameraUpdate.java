// Stand-in for the Google Maps Android SDK (com.google.android.gms.maps, not served by a public
// registry): only the members the app calls, named as the app calls them. Draws no tiles.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public abstract class CameraUpdate {
    abstract CameraPosition apply(GoogleMap map);
}
