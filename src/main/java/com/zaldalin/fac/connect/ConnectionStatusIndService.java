/*
 * Keeps the connection notification in step with screen and network changes while the service
 * runs. onCreate first seeds the screen and network state from the system services, because
 * broadcasts only report later changes. It then registers a global receiver for screen, Wi-Fi,
 * connectivity and an internal action, and a local receiver for status updates. Both receivers are
 * handed this service. onDestroy unregisters both receivers and cancels the notification.
 */
package com.zaldalin.fac.connect;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Keeps the connection status indicator (the ongoing connected / disconnected notification) up to
 * date while the app is in the background.
 */
public class ConnectionStatusIndService extends Service {

    /**
     * These fields are shared with the two receivers, which get this service in their
     * constructors.
     */
    ConnectNotifier statusIndicator;
    boolean connectionActive = false;
    boolean screenOn = true;
    boolean networkConnected = false;

    WifiStateReceiver wifiStateReceiver;
    ConnectionCheckReceiver connectionCheckReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        statusIndicator = new ConnectNotifier(getApplicationContext());

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Gives the starting screen state; after this, the screen on and off broadcasts keep it
        // current.
        screenOn = pm.isInteractive();
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A null active network counts as not connected.
        networkConnected = activeNetwork != null && activeNetwork.isConnected();

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // This custom action arrives through the global receiver registration, not the local
        // broadcast manager.
        filter.addAction("InternalConnectivityAction");
        wifiStateReceiver = new WifiStateReceiver(this);
        registerReceiver(wifiStateReceiver, filter);

        connectionCheckReceiver = new ConnectionCheckReceiver(this);
        // Local broadcasts reach only receivers inside this app's process.
        LocalBroadcastManager.getInstance(this).registerReceiver(connectionCheckReceiver,
                new IntentFilter("connection_status_update"));
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(wifiStateReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(connectionCheckReceiver);
        // Cancelling here keeps the indicator from staying on screen after the service stops.
        statusIndicator.cancelNotification();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }
}
