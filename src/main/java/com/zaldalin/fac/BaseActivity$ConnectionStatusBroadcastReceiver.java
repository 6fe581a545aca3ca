/*
 * Local broadcast receiver for the "connection_status_update" action, registered by BaseActivity.
 * On each broadcast it reads the current state from the shared connection checker and passes it to
 * the owning activity's updateConnectionStatus.
 */
package com.zaldalin.fac;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zaldalin.fac.utils.networking.AsyncConnectionCheck;

public class BaseActivity$ConnectionStatusBroadcastReceiver extends BroadcastReceiver {

    final BaseActivity activity;

    protected BaseActivity$ConnectionStatusBroadcastReceiver(BaseActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isConnected = AsyncConnectionCheck.getInstance(context).isStateConnected();

        activity.updateConnectionStatus(isConnected);
    }

}
