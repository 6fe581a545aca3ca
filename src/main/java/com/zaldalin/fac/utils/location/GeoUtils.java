/*
 * Converts an offset in metres into degrees on a sphere of radius EARTH_RADIUS. 1000 m adds about
 * 0.00898° of latitude, and about 0.01797° of longitude at latitude 60, where the cosine is 0.5.
 */
package com.zaldalin.fac.utils.location;

public class GeoUtils {

    public static double offsetLongitude(double oldLongitude, double latitude, int currentOffset) {
        return (180 * (float) ((float) currentOffset / (EARTH_RADIUS * Math.cos(latitude * Math.PI / 180))) / Math.PI + oldLongitude);
    }

    public static double offsetLatitude(double oldLatitude, int currentOffset) {
        return (180 * ((float) currentOffset / EARTH_RADIUS) / Math.PI + oldLatitude);
    }

    private static final float EARTH_RADIUS = 6378137f;  // in meters
}
