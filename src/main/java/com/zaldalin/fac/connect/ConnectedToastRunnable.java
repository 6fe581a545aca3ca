/*
 * Shows a short "connected to" toast for one SSID. ConnectActions posts it to the main looper,
 * because the toast must be shown from the UI thread.
 */
package com.zaldalin.fac.connect;

import android.widget.Toast;

import com.zaldalin.fac.utils.Toaster;
import com.cablevision.optimum.hsf.R;

class ConnectedToastRunnable implements Runnable {

    final ConnectActions handler;
    final String ssid;

    ConnectedToastRunnable(ConnectActions handler,String ssid){
        this.handler = handler;
        this.ssid = ssid;
    }

    @Override public void run() {
        // Uses the application context for the toast and the handler's context for the string.
        Toaster.getInstance()
                .show(handler.context.getApplicationContext(), handler.context.getString(R.string.notification_connected_to_, ssid),
                        Toast.LENGTH_SHORT);
    }
}
