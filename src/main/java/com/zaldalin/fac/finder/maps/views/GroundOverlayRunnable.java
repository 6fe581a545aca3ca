package com.zaldalin.fac.finder.maps.views;

import android.util.TypedValue;

import com.zaldalin.fac.finder.display.DistanceFormatter;
import com.cablevision.optimum.hsf.R;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;

// Setup internals for circle ground overlays
class GroundOverlayRunnable implements Runnable
{
    final GoogleMapFragment fragment;
    final DistanceFormatter layer;
    final LatLng center;

    GroundOverlayRunnable(GoogleMapFragment fragment, DistanceFormatter layer, LatLng center)
    {
        this.fragment = fragment;
        this.layer = layer;
        this.center = center;
    }

    public void run()
    {
        // if the layer distance is less than the threshold for max zoom
        // then set it to the drawn circle max zoom radius
        if (layer.getDistance() < fragment.getMaxZoomThreshold())
        {
            // Writes back to the layer, so the raised distance stays on it.
            layer.setDistance(fragment.getMaxZoomThreshold());
        }

        // Create the ground overlay circle
        TypedValue tv = new TypedValue();
        // The transparency comes from a dimension resource read as a float.
        fragment.getResources().getValue(R.dimen.ground_overlay_transparency, tv, true);
        float fraction = tv.getFloat();
        GroundOverlayOptions circleOverlay = new GroundOverlayOptions().a(fragment.clusterIcon).b(fraction)
                .a(fragment.tileManager.getOverlays().size() + 1)
                .a(center, layer.getDistance() * 1.25f * 2.0f);
        GroundOverlay circle = fragment.googleMap.a(circleOverlay);
        fragment.groundOverlays.add(circle);
    }
}
