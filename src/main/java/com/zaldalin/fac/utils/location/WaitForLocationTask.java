/*
 * Polls the monitor's location on the executor thread that waitForLocation creates. It stops once
 * the location is non-null or timeoutInMillis has passed. It returns nothing, so waitForLocation
 * reads the location itself afterwards.
 */
package com.zaldalin.fac.utils.location;

import android.location.Location;

/**
 * Runnable task which waits for the user's location to be known
 *
 * @see ConnectivityMonitor#waitForLocation(long)
 */
class WaitForLocationTask implements Runnable {
    final ConnectivityMonitor tracker;
    final long timeoutInMillis;

    WaitForLocationTask(ConnectivityMonitor tracker, long timeoutInMillis) {
        this.tracker = tracker;
        this.timeoutInMillis = timeoutInMillis;
    }

    @Override
    public void run() {
        long startTime = System.currentTimeMillis();
        boolean timeExpired = false;
        Location location = tracker.getLocation();

        do {
            location = tracker.getLocation();
            // With a timeout of 0 or less, the loop ends after the first check.
            timeExpired = System.currentTimeMillis() - startTime >= timeoutInMillis;
        } while (location == null && !timeExpired);
    }
}
