/*
 * Body of the worker thread for ConnectActions.handleIntent; it sends one Wi-Fi intent to the
 * matching handler method. The action checks are separate ifs, so every branch that matches runs.
 * Scan results are ignored while isRecentConnection reports a dismissal in the last hour.
 */
package com.zaldalin.fac.connect;

import android.content.Intent;
import android.net.wifi.WifiManager;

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

        if(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(intent.getAction())){
            handler.checkConnection();
        }

        if(WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())){
            handler.handleWifiDisabled();
        }

        // isRecentConnection reads settings for every action, even those that are not scan
        // results.
        if( !handler.isRecentConnection() ) {

            if(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intent.getAction())){
                handler.scanForNetworks();
            }
        }
    }
}
