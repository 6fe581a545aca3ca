package com.zaldalin.fac.connect.views;

import android.content.Intent;
import android.util.Log;

import app.welrolio.auth.LogoffCallback;
import app.wisp.library.core.connect.model.ConnectState2;
import app.wisp.model.GenericLibraryException;
import app.wisp.model.PollException;
import com.zaldalin.fac.connect.models.ConnectButtonState;

/**
 * Applies a logoff result. Both a failed logoff and a library or poll exception leave the button
 * offering disconnect.
 */
class DeauthListener implements LogoffCallback {
  final LCCConnectFragment connectFragment;

  DeauthListener(LCCConnectFragment fragment) {
    connectFragment = fragment;
  }

  @Override
  public void onLogoffComplete(boolean succeeded, Exception exception) {
    Log.d("LCCConnectFragment", "Deauthenticate completed");
    LCCConnectFragment.deauthInProgress = false;
    if (!succeeded) {
      connectFragment.setButtonState(ConnectButtonState.CAN_DISCONNECT);
      connectFragment.helper.showDisconnectFailure(connectFragment.getActivity());
    } else {
      connectFragment.connectionState = ConnectState2.CSDisconnected;
      connectFragment.helper.clearFailure();
      connectFragment.setButtonState(ConnectButtonState.CAN_CONNECT);
    }
    // Checked after the success branch, so these exceptions override even a reported success.
    if ((exception instanceof GenericLibraryException)) {
      connectFragment.setButtonState(ConnectButtonState.CAN_DISCONNECT);
      connectFragment.helper.showDisconnectFailure(connectFragment.getActivity());
    }
    if ((exception instanceof PollException))
      connectFragment.setButtonState(ConnectButtonState.CAN_DISCONNECT);
    // The connectivity broadcast is sent whatever the outcome, but only if a context is present.
    if (connectFragment.context != null)
      connectFragment.context.sendBroadcast(new Intent("InternalConnectivityAction"));
  }
}
