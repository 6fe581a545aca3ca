/*
 * ConnectActions subclass picked by NotificationHandlerFactory for one brand; it suppresses all
 * feedback for a login attempt. The connecting override does nothing, and the connected and failed
 * overrides only clear the connect notification and cancel the availability notification, so no
 * toast or notification appears for the attempt. Availability and tap-to-connect notifications
 * still come from the base class.
 */
package com.zaldalin.fac.connect;

import android.content.Context;

import app.wisp.model.WisprLibrary;

public class VodafoneNotificationHandler extends ConnectActions {

    private static VodafoneNotificationHandler vodafoneInstance;

    private VodafoneNotificationHandler(Context context, WisprLibrary connectionManager) {
        super(context, connectionManager);
    }

    /**
     * Keeps its own static instance, separate from ConnectActions.getInstance; arguments are
     * ignored after the first call.
     */
    public static VodafoneNotificationHandler getVodafoneInstance(Context context, WisprLibrary connectionManager){

        if(vodafoneInstance == null)
            vodafoneInstance = new VodafoneNotificationHandler(context, connectionManager);

        return vodafoneInstance;
    }

    @Override
    protected void showConnectingNotification(String ssid) {

    }

    @Override
    protected void showConnectionFailedNotification() {

        clearConnectNotification();
        cancelSupportedNotification();

    }

    @Override
    protected void showConnectedNotification(String ssid) {

        clearConnectNotification();
        cancelSupportedNotification();
    }
}
