/*
 * Status callback passed to the connection manager by ConnectActions.checkConnection. It marks the
 * handler as connected for any state other than CSDisconnected or CSUnavailable.
 */
package com.zaldalin.fac.connect;

import app.wisp.model.ConnectionState2;
import sdk.connection.ConnectionStatusListener;

class ConnectionStateListener implements ConnectionStatusListener {

    final ConnectActions handler;

    ConnectionStateListener(ConnectActions handler){
        this.handler = handler;
    }

    @Override
    public void onStatusChanged(ConnectionState2 connectionState2, Exception ex) {

        // It only ever sets the flag to true; checkConnection resets it to false before polling.
        if (connectionState2 != ConnectionState2.CSDisconnected
                && connectionState2 != ConnectionState2.CSUnavailable) {
            handler.connected = true;
        }
    }
}
