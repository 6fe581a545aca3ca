/*
 * Wraps the fragment's updateMapOnUiThread call so it can be passed wherever a Runnable is
 * expected.
 */
package com.zaldalin.fac.finder.maps.views;

class MapRefreshRunnable implements Runnable
{
    final GoogleMapFragment fragment;

    MapRefreshRunnable(GoogleMapFragment fragment)
    {
        this.fragment = fragment;
    }

    public void run()
    {
        fragment.updateMapOnUiThread();
    }
}
