/*
 * Stores each reported connection state in the connect fragment, then refreshes its status views,
 * and shows device info only when the new state is connected; the exception argument is ignored.
 */
package com.zaldalin.fac.connect.views;

import app.wisp.model.ConnectionState2;

import sdk.connection.ConnectionStatusListener;

class ConnectionStateCallback implements ConnectionStatusListener
{
    final LCCConnectFragment fragment;

    ConnectionStateCallback(LCCConnectFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onStatusChanged(ConnectionState2 connectionInfo, Exception exception)
    {
        this.fragment.connectionStateInfo = connectionInfo;
        this.fragment.updateStatusViews();
        if (this.fragment.connectionStateInfo == ConnectionState2.CSConnected)
            fragment.showDeviceInfo();
    }
}
