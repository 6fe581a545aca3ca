/*
 * Timer job that reconnects only when a connectivity change has marked a reconnect as pending and
 * the fragment is not paused. The flag is cleared before reconnecting, so each pending request
 * leads to one reconnect.
 */
package com.zaldalin.fac.connect.views;

import java.util.TimerTask;

class ReconnectTimerTask extends TimerTask {
  final LCCConnectFragment connectFragment;

  ReconnectTimerTask(LCCConnectFragment fragment) {
    connectFragment = fragment;
  }

  @Override
  public void run() {
    if ((connectFragment.reconnectPending) && (!connectFragment.isPaused)) {
      connectFragment.reconnectPending = false;
      connectFragment.reconnect();
    }
  }
}
