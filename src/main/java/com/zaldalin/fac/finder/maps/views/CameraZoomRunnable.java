/*
 * Works like CameraDefaultZoomRunnable but passes 17 with latLng; the duration comes from
 * map_animation_duration_ms, and null is the third argument.
 */
package com.zaldalin.fac.finder.maps.views;

import com.cablevision.optimum.hsf.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;

class CameraZoomRunnable implements Runnable
{
    final GoogleMapFragment fragment;
    final LatLng latLng;

    CameraZoomRunnable(GoogleMapFragment fragment, LatLng latLng)
    {
        this.fragment = fragment;
        this.latLng = latLng;
    }

    public void run()
    {
        fragment.googleMap.a(CameraUpdateFactory
                .a(latLng, 17), fragment.getResources().getInteger(R.integer.map_animation_duration_ms), null);
    }
}
