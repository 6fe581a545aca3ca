/*
 * When run, passes latLng with the fixed value 15 to CameraUpdateFactory.a and hands the result to
 * googleMap along with the map_animation_duration_ms resource value; CameraZoomRunnable differs
 * only in using 17.
 */
package com.zaldalin.fac.finder.maps.views;

import com.cablevision.optimum.hsf.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;

class CameraDefaultZoomRunnable implements Runnable
{
    final GoogleMapFragment fragment;
    final LatLng latLng;

    CameraDefaultZoomRunnable(GoogleMapFragment fragment, LatLng latLng)
    {
        this.fragment = fragment;
        this.latLng = latLng;
    }

    public void run()
    {
        fragment.googleMap.a(CameraUpdateFactory.a(latLng, 15),
                fragment.getResources().getInteger(R.integer.map_animation_duration_ms), null);
    }
}
