/*
 * Receives the updates that ConnectivityMonitor requests. Each non-null location is stored in the
 * monitor's location and sets locationFound, so later waitForLocation calls return at once.
 */
package com.zaldalin.fac.utils.location;

import android.location.Location;

import com.google.android.gms.location.LocationListener;

class LocationUpdateListener implements LocationListener {
    final ConnectivityMonitor tracker;

    LocationUpdateListener(ConnectivityMonitor tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onLocationChanged(Location location) {
        if (location != null) {
            tracker.location = location;
            tracker.locationFound = true;
        }
    }
}
