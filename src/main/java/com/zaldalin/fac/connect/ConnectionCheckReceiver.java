/*
 * Receiver held by ConnectionStatusIndService. It reads the latest state from
 * AsyncConnectionCheck, stores it in the service's connectionActive flag and shows or hides the
 * service's status indicator to match.
 */
package com.zaldalin.fac.connect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zaldalin.fac.utils.networking.AsyncConnectionCheck;

class ConnectionCheckReceiver extends BroadcastReceiver {

    final ConnectionStatusIndService service;

    ConnectionCheckReceiver(ConnectionStatusIndService service){
        this.service = service;
    }

    @Override public void onReceive(Context context, Intent intent) {
        // The flag is written before the indicator changes, so other readers of connectionActive
        // see the same result.
        service.connectionActive = AsyncConnectionCheck.getInstance(context)
                .isStateConnected();
        if(service.connectionActive) {
            service.statusIndicator.show();
        } else {
            service.statusIndicator.hide();
        }
    }
}
