/*
 * Wraps the fragment's refreshMapData call so it can be posted or run wherever a Runnable is
 * expected.
 */
package com.zaldalin.fac.finder.maps.views;

class MapDataRefreshRunnable implements Runnable
{
    final GoogleMapFragment fragment;

    MapDataRefreshRunnable(GoogleMapFragment fragment)
    {
        this.fragment = fragment;
    }

    public void run()
    {
        fragment.refreshMapData();
    }
}
