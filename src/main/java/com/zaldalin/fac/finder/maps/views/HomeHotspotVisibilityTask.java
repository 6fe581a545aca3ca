/*
 * Decides off the UI thread whether the home hotspot tile overlay should be shown, then adds or
 * withdraws it on the UI thread. onPreExecute captures two locations from the fragment.
 * doInBackground passes them to a LayerCountChecker built from mapState and stores the verdict in
 * visible. onPostExecute compares that verdict with mapState.visible and acts only when they
 * differ. mapState is shared with the fragment, so its visible, selected and overlay fields are
 * what the next run compares against.
 */
package com.zaldalin.fac.finder.maps.views;

import android.location.Location;
import android.os.AsyncTask;
import android.util.Log;

import com.zaldalin.fac.finder.maps.LayerCountChecker;
import com.zaldalin.fac.finder.maps.list.ListItem;

public class HomeHotspotVisibilityTask extends AsyncTask<Void, Void, Void> {
    
    /**
     * Verdict of the background check, reset to false in onPreExecute before each run.
     */
    boolean visible;
    /**
     * Both locations are read on the UI thread in onPreExecute, so the background step reads no
     * fragment state.
     */
    Location homeLocation;
    Location currentLocation;
    
    final GoogleMapFragment fragment;
    
    /**
     * The home hotspot overlay state checked by this task.
     */
    ListItem mapState;
    
    public HomeHotspotVisibilityTask(GoogleMapFragment fragment, ListItem mapState) {
        this.fragment = fragment;
        this.mapState = mapState;
    }
    
    @Override
    protected Void doInBackground(Void... params) {
        Log.d("GoogleMapFragment", "HomeHotspotVisibilityCheckAsyncTask started");
        
        // retrieve visibility
        LayerCountChecker mapChecker = new LayerCountChecker(mapState);
        // True only when exceedsLimit returns true for the two captured locations.
        visible = mapChecker.exceedsLimit(homeLocation, currentLocation);
        
        Log.d("GoogleMapFragment", "TileVisibilityResult = " + String.valueOf(visible));
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        Log.d("GoogleMapFragment", "isHomeHotspotOverlayAllowed = " + String.valueOf(mapState.visible));
        
        // Example: a verdict of true while mapState.visible is already true returns here, so the
        // overlay is never added twice.
        if (visible == mapState.visible) {
            // don't change the overlay if visibility isn't changing
            return;
        }
        
        if (visible) {
            // overlay back in or set up for first time
            fragment.addTileOverlay(mapState);
            Log.d("GoogleMapFragment", "HomeHotspot Overlay setup as unrestricted");
        } else {
            // With no overlay object, nothing changes and mapState.visible keeps its value, so a
            // later run with the same false verdict comes back to this branch.
            if (mapState.overlay != null) {
                // overlay out, remove existing
                mapState.overlay.a();
                // Clearing selected and visible after calling a() makes the check at the top of
                // the next run treat the overlay as hidden.
                mapState.selected = false;
                mapState.visible = false;
                Log.d("GoogleMapFragment", "Tile overlay removed. HomeHotspot Overlay restricted");
            }
        }
    }

    @Override
    protected void onPreExecute() {
        visible = false;
        homeLocation = fragment.getCurrentLocation();
        currentLocation = fragment.getLastLocation();
    }

}
