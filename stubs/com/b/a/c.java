// Stand-in for the marker-clustering library the app calls as com.b.a (not served by a public
// registry): only the members the app calls, named as the app calls them.
package com.b.a;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;

/** A cluster of points, shown by one marker. */
public class c {
    final ArrayList<ab> points = new ArrayList<>();

    /** size */
    public int e() {
        return points.size();
    }

    /** the point at index */
    public ab a(int index) {
        return points.get(index);
    }

    /** map position: the mean of the points */
    public LatLng a() {
        double lat = 0;
        double lng = 0;
        for (ab p : points) {
            lat += p.position.latitude;
            lng += p.position.longitude;
        }
        return new LatLng(lat / points.size(), lng / points.size());
    }

    /** the bounds of the points */
    public LatLngBounds f() {
        LatLngBounds bounds = new LatLngBounds(points.get(0).position, points.get(0).position);
        for (ab p : points) {
            bounds = bounds.including(p.position);
        }
        return bounds;
    }
}
