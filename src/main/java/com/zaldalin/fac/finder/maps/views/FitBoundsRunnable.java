package com.zaldalin.fac.finder.maps.views;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Encapsulates a request to fit the camera to a bounding box given by two corners.
 */
class FitBoundsRunnable implements Runnable {
    
    /**
     * A reference to the fragment that will perform the actions requested.
     */
    final GoogleMapFragment fragment;
    
    /**
     * The south-west coordinate of the bounding box to fit.
     */
    final LatLng southWest;
    
    /**
     * The north-east coordinate of the bounding box to fit.
     */
    final LatLng northEast;

    FitBoundsRunnable(GoogleMapFragment fragment, LatLng southWest, LatLng northEast) {
        this.fragment = fragment;
        this.southWest = southWest;
        this.northEast = northEast;
    }

    @Override
    public void run() {
        // Padding is 0, so the box touches the map edges. LatLngBounds throws if the south-west
        // latitude is above the north-east latitude.
        fragment.googleMap.a(CameraUpdateFactory.newLatLngBounds(
                new LatLngBounds(southWest, northEast), 0));
    }
}
