package com.zaldalin.fac.finder.maps.views;

/**
 * Takes the pins and coverage overlays off the map, on the UI thread.
 */
class MapUpdateRunnable implements Runnable
{
    final GoogleMapFragment fragment;

    MapUpdateRunnable(GoogleMapFragment fragment)
    {
        this.fragment = fragment;
    }

    public void run()
    {
        // The cluster manager may not exist yet. The overlays are cleared either way.
        if (fragment.clusterManager != null)
        {
            fragment.clusterManager.a();
        }
        fragment.clearGroundOverlays();
    }
}
