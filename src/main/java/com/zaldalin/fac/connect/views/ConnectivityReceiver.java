/*
 * Listens for connectivity broadcasts for the connect fragment and hands each one to a new thread,
 * so onReceive returns at once instead of reading the connection state on the main thread.
 */
package com.zaldalin.fac.connect.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ConnectivityReceiver extends BroadcastReceiver {
  final LCCConnectFragment connectFragment;

  ConnectivityReceiver(LCCConnectFragment fragment) {
    connectFragment = fragment;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    new Thread(new ConnectivityUpdateTask(this)).start();
  }
}
