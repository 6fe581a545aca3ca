/*
 * Keeps one process-wide location source. connect creates a LocationClient with this object as its
 * connection callbacks. onConnected registers a LocationUpdateListener, which stores each update
 * in location and sets locationFound. waitForLocation blocks on an executor running
 * WaitForLocationTask until location is set or the timeout runs out. getBestLocation and
 * getCurrentLocation fall back to the client's location and then to the passive provider. The
 * passive lookup runs PassiveLocationTask on the main thread and exchanges its result through the
 * static lastPassiveLocation and passiveLocationReady fields. disconnect releases the client and
 * listeners so a later connect starts fresh.
 */
package com.zaldalin.fac.utils.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.GooglePlayServicesClient.ConnectionCallbacks;
import com.google.android.gms.location.LocationClient;
import com.google.android.gms.location.LocationRequest;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;

public class ConnectivityMonitor implements LocationListener, ConnectionCallbacks {
    /**
     * Created on the first getInstance call; the context passed to later calls is ignored.
     */
    static ConnectivityMonitor instance;
    static Context appContext;
    static Location lastPassiveLocation;
    /**
     * volatile so the waiting loop in getPassiveLocation sees the write that PassiveLocationTask
     * makes on the main thread.
     */
    static volatile boolean passiveLocationReady = false;
    /**
     * Written by LocationUpdateListener; waitForLocation checks it only on entry to skip waiting.
     */
    boolean locationFound = false;
    Location location;
    private com.google.android.gms.location.LocationListener clientListener;
    /**
     * Set and cleared again by PassiveLocationTask within one run; disconnect clears it too.
     */
    LocationManager locationManager;
    private LocationClient client;

    private LocationRequest locationRequest;

    private ConnectivityMonitor(Context context) {
        // The application context goes into a static field, so no activity is kept alive by it.
        appContext = context.getApplicationContext();
    }

    public static ConnectivityMonitor getInstance(Context context) {
        if (instance == null) {
            instance = new ConnectivityMonitor(context);
        }
        return instance;
    }

    /**
     * Runs from onConnected. Any exception is swallowed, which leaves no updates registered and
     * location unchanged.
     */
    private void requestLocationUpdates() {
        try {
            // Passes 3000 and PRIORITY_HIGH_ACCURACY to the request builder.
            locationRequest = LocationRequest.a()
                    .a(3000)
                    .a(LocationRequest.PRIORITY_HIGH_ACCURACY);
            clientListener = new LocationUpdateListener(this);
            client.requestLocationUpdates(locationRequest, clientListener);
        } catch (Exception e) {
        }
    }

    /**
     * On the UI thread PassiveLocationTask runs at once; on another thread it is posted to the UI
     * thread and this spins until it sets passiveLocationReady.
     */
    private Location getPassiveLocation() {
        // Both fields are reset first so the loop below cannot end on an earlier call's result.
        lastPassiveLocation = null;
        passiveLocationReady = false;

        if (appContext != null) {
            PassiveLocationTask task = new PassiveLocationTask(this);
            // Running inline on the main thread matters: a posted task could never run there while
            // this same thread waits for it below.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                task.run();
            } else {
                new Handler(Looper.getMainLooper()).post(task);
            }

            while (!passiveLocationReady) {
                // do nothing.
            }

            return lastPassiveLocation;
        }

        return null;
    }

    private Location getClientLocation() {
        // Returns null unless a client exists and its d() check passes.
        if (client != null && client.d()) {
            return client.a();
        }

        return null;
    }

    /**
     * Returns at once if an update has already arrived. Otherwise it blocks the calling thread
     * until WaitForLocationTask ends, and the result can still be null after the timeout.
     */
    public Location waitForLocation(long timeoutInMillis) {
        if (!locationFound) {
            ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

            Future<?> future = executor.submit(new WaitForLocationTask(this, timeoutInMillis));
               try {
                future.get();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
            // A new executor is made for each call and shut down once the task has finished.
            executor.shutdown();
        }
        
        return location;
    }

    /**
     * Creates a client only when none exists, so repeated calls do nothing until disconnect clears
     * client; appContext comes from getInstance.
     */
    public void connect() {
        if (client == null) {
            client = new LocationClient(appContext, this, new ConnectionFailureListener(this));
            client.b();
        }
    }

    // Once connected......
    @Override
    public void onConnected(Bundle bundle) {
        requestLocationUpdates();
    }

    /**
     * Nulls the client and its request so the next connect builds new ones. location is kept, so
     * getLocation and getBestLocation still return the last update.
     */
    public void disconnect() {
        try {
            if (client != null && clientListener != null) {
                if (client.d()) { client.removeLocationUpdates(clientListener); }
            }
            if (client != null) {
                if (client.d()) { client.c(); }
            }
            client = null;
            clientListener = null;
            locationRequest = null;
            if (locationManager != null) {
                locationManager.removeUpdates(this);
            }
            locationManager = null;
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    public Location getLocation() {
        return location;
    }

    /**
     * Falls back in order: last stored update, the client's location, then the passive provider.
     * The last step can block the caller.
     */
    public Location getBestLocation() {

        Location result = this.location;

        if (result == null) {
            result = getClientLocation();
        }

        if (result == null) {
            result = getPassiveLocation();
        }

        return result;
    }

    /**
     * Unlike getBestLocation, skips the stored update and always asks the client first.
     */
    public Location getCurrentLocation() {

        Location result;

        result = getClientLocation();

        if (result == null) {
            result = getPassiveLocation();
        }

        return result;
    }

    @Override
    public void onDisconnected() {
    }

    /**
     * The platform LocationListener callbacks are empty; the passive path reads only
     * getLastKnownLocation and stores nothing from them.
     */
    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }
}
