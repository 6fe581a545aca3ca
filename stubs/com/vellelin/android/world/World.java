// Stand-in for the augmented-reality library behind com.vellelin.android.world (not served by a
// public registry). Draws plainly: no camera, no sensors; objects are placed by bearing and distance.
package com.vellelin.android.world;

import java.util.ArrayList;
import java.util.List;

/** The user's position and the objects around it. */
public class World {
    private final List<GeoObject> objects = new ArrayList<>();
    private double latitude;
    private double longitude;

    public void setGeoPosition(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void addGeoObject(GeoObject object) {
        objects.add(object);
    }

    public List<GeoObject> getGeoObjects() {
        return objects;
    }

    public void clearWorld() {
        objects.clear();
    }
}
