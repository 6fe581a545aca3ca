/*
 * Forwards Wi-Fi broadcasts and explicit start intents to a notification handler built from the
 * library client. If no client is available, no handler exists, and all events are dropped. The
 * Wi-Fi receiver is registered in onCreate and unregistered in onDestroy, and onDestroy also
 * clears both notifications.
 */
package com.zaldalin.fac.connect;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.IBinder;

import app.wisp.model.WisprLibrary;

/**
 * Background service behind the connect notifications: hands each Wi-Fi event (and each start
 * with an action, such as clearAllNotifications) to the brand's notification handler.
 */
public class LCCNotificationService extends Service {

    /**
     * Stays null when LccLibraryProvider gives no client; every use checks for that.
     */
    ConnectActions handler;

    final BroadcastReceiver wifiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (handler != null) {
                handler.handleIntent(intent);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // The handler is created only when a client is available. The receiver below is registered
        // either way.
        WisprLibrary client = LccLibraryProvider.getClient(this);
        if (client != null) {
            handler = NotificationHandlerFactory.create(getApplicationContext(), client);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        // Supplicant state, Wi-Fi on or off, and new scan results all reach the handler.
        registerReceiver(wifiReceiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart comes with no intent.
        if (handler != null && intent != null && intent.getAction() != null) {
            handler.handleIntent(intent);
        }
        // START_STICKY makes the system restart the service after it is killed. The restart
        // arrives with a null intent, which the check above skips.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops new events from reaching the handler while it clears its
        // notifications.
        unregisterReceiver(wifiReceiver);
        if (handler != null) {
            handler.clearConnectNotification();
            handler.cancelSupportedNotification();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
