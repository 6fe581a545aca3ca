// Stand-in for the augmented-reality library behind com.vellelin.android.world (not served by a
// public registry). Draws plainly: no camera, no sensors; objects are placed by bearing and distance.
package com.vellelin.android.world;

import android.location.Location;

/** An object of the world at a geographic position. */
public class GeoObject {
    private final long id;
    private String name;
    private double latitude;
    private double longitude;
    private double altitude;

    public GeoObject(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setGeoPosition(double latitude, double longitude) {
        setGeoPosition(latitude, longitude, 0);
    }

    public void setGeoPosition(double latitude, double longitude, double altitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    /** Metres from the given position. */
    public double getDistanceFromUser(double userLatitude, double userLongitude) {
        float[] result = new float[2];
        Location.distanceBetween(userLatitude, userLongitude, latitude, longitude, result);
        return result[0];
    }

    /** Degrees clockwise from north, as seen from the given position. */
    public double getBearingFromUser(double userLatitude, double userLongitude) {
        float[] result = new float[2];
        Location.distanceBetween(userLatitude, userLongitude, latitude, longitude, result);
        return (result[1] + 360) % 360;
    }
}
