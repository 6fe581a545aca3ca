/*
 * Handles the end of a logoff on the connect fragment. It clears the static disconnect flag and
 * sets the state, button and failure count from the success flag. Library and poll exceptions can
 * then override that result, and an internal connectivity intent is broadcast while a host
 * activity exists.
 */
package com.zaldalin.fac.connect.views;

import android.content.Intent;
import android.util.Log;

import app.wispr.auth.LogoffCallback;
import app.wisp.model.ConnectionState2;
import app.wisp.model.GenericLibraryException;
import app.wisp.model.PollException;
import com.zaldalin.fac.connect.models.ConnectButtonState;

class DeauthListener implements LogoffCallback {
  final LCCConnectFragment connectFragment;

  DeauthListener(LCCConnectFragment fragment) {
    connectFragment = fragment;
  }

  @Override
  public void onLogoffComplete(boolean succeeded, Exception exception) {
    Log.d("LCCConnectFragment", "Deauthenticate completed");
    LCCConnectFragment.disconnectInProgress = false;
    if (!succeeded) {
      connectFragment.setConnectionState(ConnectButtonState.CAN_DISCONNECT);
      connectFragment.connectionManager.recordDisconnectFailure(connectFragment.getActivity());
    } else {
      connectFragment.connectionStateInfo = ConnectionState2.CSDisconnected;
      connectFragment.connectionManager.resetFailures();
      connectFragment.setConnectionState(ConnectButtonState.CAN_CONNECT);
    }
    // Checked after the success branch, so a GenericLibraryException shows the disconnect button
    // and records a disconnect failure even when succeeded is true.
    if ((exception instanceof GenericLibraryException)) {
      connectFragment.setConnectionState(ConnectButtonState.CAN_DISCONNECT);
      connectFragment.connectionManager.recordDisconnectFailure(connectFragment.getActivity());
    }
    // A PollException only restores the disconnect button and records no failure.
    if ((exception instanceof PollException))
      connectFragment.setConnectionState(ConnectButtonState.CAN_DISCONNECT);
    if (connectFragment.hostActivity != null)
      connectFragment.hostActivity.sendBroadcast(new Intent("InternalConnectivityAction"));
  }
}
