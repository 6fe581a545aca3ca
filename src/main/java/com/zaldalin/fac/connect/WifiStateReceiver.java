/*
 * Receiver held by ConnectionStatusIndService. It keeps the service's screenOn and
 * networkConnected flags current from screen on/off, Wi-Fi network state, connectivity changes and
 * the internal broadcast sent after a login attempt. After any of these updates, if the screen is
 * on and the app is in the background, it starts an asynchronous connection check when a network
 * is connected and hides the status indicator otherwise.
 */
package com.zaldalin.fac.connect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.zaldalin.fac.utils.ListenerRegistry;
import com.zaldalin.fac.utils.networking.AsyncConnectionCheck;

class WifiStateReceiver extends BroadcastReceiver {

    final ConnectionStatusIndService service;

    WifiStateReceiver(ConnectionStatusIndService service){
        this.service = service;
    }

    @Override public void onReceive(Context context, Intent intent) {

        // Screen broadcasts only change screenOn; the flag then gates the check at the end.
        if(intent.getAction().equals(Intent.ACTION_SCREEN_OFF)){

            service.screenOn = false;

        } else if(intent.getAction().equals(Intent.ACTION_SCREEN_ON)){

            service.screenOn = true;
        }

        if(intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
            NetworkInfo info = intent
                    .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            // A missing NetworkInfo extra leaves networkConnected at its previous value.
            if (info != null) {
                service.networkConnected = info.isConnected();
            }
        }

        /**
         * Network is connected unless the broadcast reports no connectivity.
         */
        if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)){
            service.networkConnected = !intent
                    .getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
        }

        /**
         * Internal action sent after a connection attempt.
         */
        if(intent.getAction().equals("InternalConnectivityAction")){
            // The internal broadcast carries no extras, so the active network is queried directly;
            // no active network counts as not connected.
            ConnectivityManager cm = (ConnectivityManager) service.getApplicationContext().getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            service.networkConnected = activeNetwork != null && activeNetwork.isConnected();
        }

        // With the screen off or the app in the foreground, only the flags change; no check starts
        // and the indicator stays as it is.
        if(service.screenOn && !ListenerRegistry.getInstance(service.getApplicationContext()).isForeground()) {
            if (service.networkConnected) {
                AsyncConnectionCheck.getInstance(service.getApplicationContext()).startCheck();
            } else {
                service.statusIndicator.hide();
            }
        }
    }
}
