/*
 * Turns a Location into a LatLng from its latitude and longitude when run, passes it to
 * CameraUpdateFactory.a, and hands the result to googleMap with the map_animation_duration_ms
 * duration.
 */
package com.zaldalin.fac.finder.maps.views;

import android.location.Location;

import com.cablevision.optimum.hsf.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;

class CameraLocationRunnable implements Runnable
{
    final GoogleMapFragment fragment;
    final Location location;

    CameraLocationRunnable(GoogleMapFragment fragment, Location location)
    {
        this.fragment = fragment;
        this.location = location;
    }

    public void run()
    {
        // The location is first dereferenced here, so a null Location fails only when the runnable
        // runs.
        fragment.googleMap.a(CameraUpdateFactory.a(new LatLng(location.getLatitude(),
                        location.getLongitude())),
                fragment.getResources().getInteger(R.integer.map_animation_duration_ms), null);
    }
}
