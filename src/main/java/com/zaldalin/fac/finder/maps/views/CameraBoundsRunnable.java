/*
 * Holds two corners. When run, it builds a LatLngBounds from them, passes it with 0 to
 * CameraUpdateFactory.a, and hands the result to googleMap with the map_animation_duration_ms
 * resource value.
 */
package com.zaldalin.fac.finder.maps.views;

import com.cablevision.optimum.hsf.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

class CameraBoundsRunnable implements Runnable
{
    final GoogleMapFragment fragment;
    final LatLng southWest;
    final LatLng northEast;

    CameraBoundsRunnable(GoogleMapFragment fragment, LatLng southWest, LatLng northEast)
    {
        this.fragment = fragment;
        this.southWest = southWest;
        this.northEast = northEast;
    }

    public void run()
    {
        // The LatLngBounds constructor throws if the southWest latitude lies north of the
        // northEast latitude.
        LatLngBounds bounds = new LatLngBounds(southWest, northEast);
        fragment.googleMap.a(CameraUpdateFactory.a(bounds, 0),
                fragment.getResources().getInteger(R.integer.map_animation_duration_ms), null);
    }
}
