/*
 * Receives the result of the login started by ConnectActions.connectNetwork, shows connected or
 * failed feedback, then restores the shared state.
 */
package com.zaldalin.fac.connect;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import app.wispr.auth.LoginCallback;
import app.wisp.model.AlreadyConnectedException;
import app.wisp.model.ConnectionState2;
import com.zaldalin.fac.connect.models.ConnectButtonState;

class ConnectCallback implements LoginCallback {

    final ConnectActions handler;
    final String ssid;

    ConnectCallback(ConnectActions handler,String ssid){
        this.handler = handler;
        this.ssid = ssid;
    }

    @Override
    public void onLoginComplete(boolean success, Exception ex) {

        // An AlreadyConnectedException counts as success.
        if (success || (ex != null && ex instanceof AlreadyConnectedException)) {
            handler.showConnectedNotification(ssid);
            DeltaUpdateChecker checker = new DeltaUpdateChecker();
            checker.checkForUpdates(LccLibraryProvider.getClient(handler.context.getApplicationContext()), ConnectionState2.CSConnected, handler.context.getApplicationContext());
        } else {
            handler.showConnectionFailedNotification();
        }

        // These steps run after success and after failure: the button goes back to LOADING, a
        // fresh scan is requested, connecting is cleared so a later attempt can start, and an
        // internal broadcast makes WifiStateReceiver re-read the active network.
        ConnectSession.setButtonState(ConnectButtonState.LOADING);
        WifiManager wifiManager = (WifiManager) handler.context.getSystemService(Context.WIFI_SERVICE);
        wifiManager.startScan();
        handler.connecting = false;
        handler.context.sendBroadcast(new Intent("InternalConnectivityAction"));
    }
}
