// Stand-in for Google Play services (location): LocationClient under the one-letter names the app
// calls (b() = connect, c() = disconnect, d() = isConnected, a() = last location). Backed by the
// platform LocationManager (GPS and network providers); connects at once.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.GooglePlayServicesClient.ConnectionCallbacks;
import com.google.android.gms.common.GooglePlayServicesClient.OnConnectionFailedListener;

import java.util.HashMap;
import java.util.Map;

public class LocationClient {
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private final LocationManager manager;
    private final ConnectionCallbacks callbacks;
    private final Map<LocationListener, android.location.LocationListener> listeners = new HashMap<>();
    private boolean connected;

    /**
     * The failed-connection listener is dropped, so onConnectionFailed never fires here, unlike
     * Google Play services.
     */
    public LocationClient(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
        this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.callbacks = callbacks;
    }

    public void b() {
        connected = true;
        // onConnected runs before connect returns, while the real client connects asynchronously
        // and calls back later.
        callbacks.onConnected(new Bundle());
    }

    public void c() {
        connected = false;
        callbacks.onDisconnected();
    }

    public boolean d() {
        return connected;
    }

    public Location a() {
        Location best = null;
        for (String provider : PROVIDERS) {
            try {
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // provider not present or not permitted
            }
        }
        return best;
    }

    public void requestLocationUpdates(LocationRequest request, final LocationListener listener) {
        android.location.LocationListener platform = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        listeners.put(listener, platform);
        for (String provider : PROVIDERS) {
            try {
                // Only the interval is passed on. The priority is ignored, and no connected check
                // is made, where the real client throws IllegalStateException when not connected.
                manager.requestLocationUpdates(provider, request.interval, 0, platform, Looper.getMainLooper());
            } catch (SecurityException | IllegalArgumentException e) {
                // provider not present or not permitted
            }
        }
        Location last = a();
        if (last != null) {
            listener.onLocationChanged(last);
        }
    }

    public void removeLocationUpdates(LocationListener listener) {
        android.location.LocationListener platform = listeners.remove(listener);
        if (platform != null) {
            manager.removeUpdates(platform);
        }
    }
}
