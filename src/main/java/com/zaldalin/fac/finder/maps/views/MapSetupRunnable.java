/*
 * Binds the fragment to its map and applies settings each time it runs. The first run after the
 * map becomes available fetches the map from mapFragment, resets every overlay's selected flag,
 * sets the map options and click listener, and restores camera, bearing and pins from the
 * fragment's saved state. Every run then syncs the map type with the settings and adds each
 * visible tile overlay.
 */
package com.zaldalin.fac.finder.maps.views;

import android.os.Build;
import android.util.Log;

import com.zaldalin.fac.finder.maps.list.ListItem;
import com.zaldalin.fac.settings.SettingsManager;
import com.google.android.gms.maps.GoogleMap;

import java.util.List;

class MapSetupRunnable implements Runnable
{
    final GoogleMapFragment fragment;

    MapSetupRunnable(GoogleMapFragment fragment)
    {
        this.fragment = fragment;
    }

    public void run()
    {
        if ((fragment.googleMap == null) && (fragment.mapFragment != null))
        {
            // Fetched only when googleMap is still null and mapFragment exists; later runs skip
            // this block.
            fragment.googleMap = fragment.mapFragment.b();
            // The shared overlay list outlives a map: none of its layers is on this new one yet.
            for (ListItem layer : fragment.tileManager.getOverlays())
                layer.selected = false;

            try
            {
                fragment.googleMap.e().a(false);
                fragment.googleMap.e().f(true);
                fragment.googleMap.e().g(true);
                fragment.googleMap.e().b(true);
                fragment.googleMap.e().c(false);

                // The boolean passed to googleMap.a is true only on Jelly Bean or later.
                boolean compassVisible = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
                fragment.googleMap.a(compassVisible);

                fragment.googleMap.b(true);
                fragment.googleMap.a((GoogleMap.OnMapClickListener) fragment);
                // moveCameraTo, setBearing and showBearing all take lastCenter, the fragment's
                // saved center.
                fragment.moveCameraTo(fragment.lastCenter);
                fragment.setBearing(fragment.bearing, fragment.lastCenter);
                fragment.showBearing(fragment.zoomLevel, fragment.lastCenter);
                fragment.plotMapPins();
            }
            catch (Exception e)
            {
                // A failure here is only logged; the map type and overlay setup below still run.
                Log.e("GoogleMapFragment", "Error getting the map");
            }
        }

        // Handle setting the map mode
        SettingsManager sManager = SettingsManager.getInstance(fragment.getActivity());
        int mapType = GoogleMap.MAP_TYPE_NORMAL;

        // MAP and any value not listed give MAP_TYPE_NORMAL.
        switch (sManager.getMapType())
        {
            case MAP:
            default:
                mapType = GoogleMap.MAP_TYPE_NORMAL;
                break;

            case SATELLITE:
                mapType = GoogleMap.MAP_TYPE_SATELLITE;
                break;

            case HYBRID:
                mapType = GoogleMap.MAP_TYPE_HYBRID;
                break;
        }

        // Only set the map type if it is an update
        if ((fragment.googleMap != null) && ((fragment.googleMap.d() != mapType)))
        {
            fragment.googleMap.a(mapType);
        }

        // Setup the layers
        List<ListItem> tileOverlayList = fragment.tileManager.getOverlays();

        for (ListItem layer : tileOverlayList)
        {
            // Only layers with visible set are added; the others stay in the list untouched.
            if (layer.visible)
            {
                Log.d("GoogleMapFragment", "Setting up tile overlay");
                fragment.addTileOverlay(layer);
            }
        }
    }
}
