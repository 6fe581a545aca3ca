// Stand-in for the Google Maps Android SDK (com.google.android.gms.maps, not served by a public
// registry): only the members the app calls, named as the app calls them. Draws no tiles.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

/** Web Mercator projection of the map's camera onto its view size. */
public final class Projection {
    private final GoogleMap map;

    Projection(GoogleMap map) {
        this.map = map;
    }

    public Point toScreenLocation(LatLng p) {
        // Tilt and bearing are ignored here; the Maps SDK projection accounts for both.
        float zoom = map.getCameraPosition().zoom;
        LatLng c = map.getCameraPosition().target;
        double size = 256 * Math.pow(2, zoom);
        double dx = GoogleMap.worldX(p.longitude, zoom) - GoogleMap.worldX(c.longitude, zoom);
        if (dx > size / 2) {
            dx -= size;
        } else if (dx < -size / 2) {
            dx += size;
        }
        double dy = GoogleMap.worldY(p.latitude, zoom) - GoogleMap.worldY(c.latitude, zoom);
        return new Point((int) Math.round(map.width / 2.0 + dx), (int) Math.round(map.height / 2.0 + dy));
    }

    public LatLng fromScreenLocation(Point p) {
        float zoom = map.getCameraPosition().zoom;
        LatLng c = map.getCameraPosition().target;
        double x = GoogleMap.worldX(c.longitude, zoom) + p.x - map.width / 2.0;
        double y = GoogleMap.worldY(c.latitude, zoom) + p.y - map.height / 2.0;
        return GoogleMap.fromWorld(x, y, zoom);
    }

    public VisibleRegion getVisibleRegion() {
        LatLng sw = fromScreenLocation(new Point(0, map.height));
        LatLng ne = fromScreenLocation(new Point(map.width, 0));
        return new VisibleRegion(new LatLngBounds(sw, ne));
    }

    /** getVisibleRegion */
    public VisibleRegion a() {
        return getVisibleRegion();
    }
}
