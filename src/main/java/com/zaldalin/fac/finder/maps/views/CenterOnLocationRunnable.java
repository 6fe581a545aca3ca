package com.zaldalin.fac.finder.maps.views;

import android.location.Location;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;

/**
 * Encapsulates a request to center the map on a device location.
 */
class CenterOnLocationRunnable implements Runnable {
    
    /**
     * A reference to the fragment that will perform the actions requested.
     */
    final GoogleMapFragment fragment;
    
    /**
     * The location to center on.
     */
    final Location location;

    CenterOnLocationRunnable(GoogleMapFragment fragment, Location location) {
        this.fragment= fragment;
        this.location = location;
    }

    @Override
    public void run() {
        // Centers on the location and sets zoom level 15 in one camera update.
        fragment.googleMap.a(
                CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 15.0F));
    }

}
