/*
 * Passed to the LocationClient by ConnectivityMonitor.connect. A failure only reaches the debug
 * log under "Connection Manager"; nothing retries the connection or changes the monitor's state.
 */
package com.zaldalin.fac.utils.location;

import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient.OnConnectionFailedListener;

/**
 * Logs failed connection attempts of the location client.
 */
class ConnectionFailureListener implements OnConnectionFailedListener {
    final ConnectivityMonitor tracker;

    ConnectionFailureListener(ConnectivityMonitor tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Log.d("Connection Manager", "Unable to connect : " + result.toString());
    }
}
