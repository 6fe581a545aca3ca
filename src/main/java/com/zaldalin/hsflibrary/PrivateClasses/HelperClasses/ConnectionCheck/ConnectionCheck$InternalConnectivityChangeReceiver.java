/*
 * Receives the connectivity broadcasts that ConnectionCheck registers for and starts one
 * background ping for each.
 */
package com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.ConnectionCheck;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ConnectionCheck$InternalConnectivityChangeReceiver extends BroadcastReceiver {
    final ConnectionCheck connectionCheck;

    public ConnectionCheck$InternalConnectivityChangeReceiver(ConnectionCheck check) {
        connectionCheck = check;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The ping can block for up to 15 seconds, so it runs on a new thread rather than inside
        // onReceive.
        new Thread(new ReceiverCheckRunner(this)).start();
    }
}
