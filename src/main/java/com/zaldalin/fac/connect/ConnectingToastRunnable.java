/*
 * Shows a short "connecting to" toast for one SSID. ConnectActions posts it to the main looper, so
 * it runs on the UI thread.
 */
package com.zaldalin.fac.connect;

import android.widget.Toast;

import com.zaldalin.fac.utils.Toaster;
import com.cablevision.optimum.hsf.R;

class ConnectingToastRunnable implements Runnable {

    final ConnectActions handler;
    final String ssid;

    ConnectingToastRunnable(ConnectActions handler,String ssid){
        this.handler = handler;
        this.ssid = ssid;
    }

    @Override public void run() {
        // Unlike the connected toast, this passes the handler's context directly.
        Toaster.getInstance()
                .show(handler.context, handler.context.getString(R.string.notification_connecting_to_, ssid),
                        Toast.LENGTH_SHORT);
    }
}
