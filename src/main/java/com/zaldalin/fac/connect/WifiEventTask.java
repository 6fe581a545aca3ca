package com.zaldalin.fac.connect;

import android.content.Intent;
import android.net.wifi.WifiManager;

/**
 * Handles one Wi-Fi broadcast off the calling thread. The checks are independent ifs, so an action
 * is tested against each of them.
 */
class WifiEventTask implements Runnable {

    final ConnectActions handler;
    final Intent  intent;

    WifiEventTask(ConnectActions handler,Intent intent){
        this.handler = handler;
        this.intent = intent;

    }

    @Override public void run() {

        if(intent.getAction().equals("clearAllNotifications")){

            handler.clearConnectNotification();
            handler.cancelSupportedNotification();
        }

        if(intent.getAction() == WifiManager.SUPPLICANT_STATE_CHANGED_ACTION){
            handler.checkConnection();
        }

        if(intent.getAction() == WifiManager.WIFI_STATE_CHANGED_ACTION){
            handler.handleWifiDisabled();
        }

        // Scan results are ignored for 60 minutes after the user dismisses a notification.
        if( !handler.isRecentConnection() ) {

            if(intent.getAction() == WifiManager.SCAN_RESULTS_AVAILABLE_ACTION){
                handler.scanForNetworks();
            }
        }
    }
}
