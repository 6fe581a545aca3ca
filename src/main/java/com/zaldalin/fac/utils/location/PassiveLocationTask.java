/*
 * Registers the monitor with the passive provider, reads that provider's last known location,
 * which may be null, then unregisters and clears locationManager. It publishes the result through
 * static fields and sets passiveLocationReady last, so the thread waiting in getPassiveLocation
 * only sees a complete result.
 */
package com.zaldalin.fac.utils.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

class PassiveLocationTask implements Runnable {
    final ConnectivityMonitor tracker;

    PassiveLocationTask(ConnectivityMonitor tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        tracker.locationManager = (LocationManager) ConnectivityMonitor.appContext.getSystemService(Context.LOCATION_SERVICE);
        tracker.locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 3, 0, tracker);

        Location result = tracker.locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
        tracker.locationManager.removeUpdates(tracker);
        tracker.locationManager = null;
        ConnectivityMonitor.lastPassiveLocation = result;
        ConnectivityMonitor.passiveLocationReady = true;
    }
}
