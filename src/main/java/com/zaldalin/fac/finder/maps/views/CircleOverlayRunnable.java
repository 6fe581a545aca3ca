/*
 * Adds a ground overlay at a cluster only when the gradient coverage setting is on, and records
 * the new overlay in the fragment's groundOverlays list.
 */
package com.zaldalin.fac.finder.maps.views;

import com.zaldalin.fac.settings.SettingsManager;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;

// Setup internals for circle ground overlays
class CircleOverlayRunnable implements Runnable
{
    final GoogleMapFragment fragment;
    final com.b.a.c cluster;

    CircleOverlayRunnable(GoogleMapFragment fragment, com.b.a.c cluster)
    {
        this.fragment = fragment;
        this.cluster = cluster;
    }

    public void run()
    {
        SettingsManager manager = SettingsManager.getInstance(fragment.getActivity());

        // A null SettingsManager is treated the same as the setting being off, so no overlay is
        // added.
        if ((manager != null) && (manager.isShowGradientCoverage() == true))
        {
            // Create the ground overlay circle
            GroundOverlayOptions circleOverlay = new GroundOverlayOptions().a(fragment.clusterIcon).b(0.2f)
                    .a(cluster.a(), fragment.getMaxZoomThreshold() * 2f);
            GroundOverlay circle = fragment.googleMap.a(circleOverlay);
            // The options use clusterIcon, 0.2 and twice getMaxZoomThreshold(), so a threshold of
            // 50 passes 100. Each overlay added is kept in groundOverlays.
            fragment.groundOverlays.add(circle);
        }
    }
}
