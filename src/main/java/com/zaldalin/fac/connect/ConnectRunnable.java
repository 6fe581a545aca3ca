/*
 * Calls ConnectActions.connectNetwork for one SSID on the thread started by startConnecting.
 */
package com.zaldalin.fac.connect;

class ConnectRunnable implements Runnable {

    final ConnectActions handler;
    final String ssid;

    ConnectRunnable(ConnectActions handler, String ssid){
        this.handler = handler;
        this.ssid = ssid;
    }

    @Override public void run() {
        handler.connectNetwork(ssid);
    }
}
