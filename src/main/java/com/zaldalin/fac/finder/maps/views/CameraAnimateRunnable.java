package com.zaldalin.fac.finder.maps.views;

import com.cablevision.optimum.hsf.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;

/**
 * Encapsulates a camera animation request.
 *
 */
class CameraAnimateRunnable implements Runnable {
    
    /**
     * A reference to the fragment that will perform the actions requested.
     */
    final GoogleMapFragment fragment;
    
    /**
     * The location to animate to.
     */
    final LatLng latLng;
    
    CameraAnimateRunnable(GoogleMapFragment fragment, LatLng latLng) {
        this.fragment = fragment;
        this.latLng = latLng;
    }
    
    @Override
    public void run() {
        // Runs the animation for the duration given by the map_animation_duration_ms resource,
        // with no completion callback.
        fragment.googleMap.a(CameraUpdateFactory.newLatLng(latLng),
                fragment.getResources().getInteger(R.integer.map_animation_duration_ms), null);
    }

}
