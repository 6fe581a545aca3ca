/*
 * TimerTask that ConnectActions.scheduleClear schedules to remove the connect notification once
 * the delay has passed.
 */
package com.zaldalin.fac.connect;

import java.util.TimerTask;

public class ClearNotificationTask extends TimerTask {

    final ConnectActions handler;

    public ClearNotificationTask(ConnectActions handler){
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.clearConnectNotification();
    }
}
