package com.zaldalin.fac.connect.views;

import android.content.Intent;
import android.util.Log;

import welrolio.TaskBusyException;
import app.welrolio.auth.LoginCallback;
import app.wisp.model.AlreadyConnectedException;
import app.wisp.library.core.connect.model.ConnectState2;
import app.wisp.model.NetworkException;
import app.wisp.model.NotRegisteredException;
import com.zaldalin.fac.connect.models.ConnectButtonState;

/**
 * Applies a login result to the connect fragment. A TaskBusyException result is ignored and leaves
 * the button state unchanged.
 */
class ConnectAuthListener implements LoginCallback {
    final LCCConnectFragment connectFragment;

    ConnectAuthListener(LCCConnectFragment fragment)
    {
        connectFragment = fragment;
    }

    @Override
    public void onLoginComplete(boolean success, Exception error)
    {
        // The in-progress flag is cleared before anything else, even when the result is ignored,
        // so a new login can start.
        LCCConnectFragment.authInProgress = false;
        if (!(error instanceof TaskBusyException)) {
            if (success)
            {
                Log.d("LCCConnectFragment", "We have authenticated OK");
                connectFragment.connectionState = ConnectState2.CSConnected;
                connectFragment.setButtonState(ConnectButtonState.CAN_DISCONNECT);
                connectFragment.refreshView();
                connectFragment.helper.clearFailure();
                if (connectFragment.context != null) {
                    connectFragment.context.sendBroadcast(new Intent("InternalConnectivityAction"));
                }
            }
            else
            {
                // Every failure shows the failure message and a warning button first. An
                // AlreadyConnectedException then switches the button to disconnect.
                connectFragment.helper.showConnectFailure(connectFragment.getActivity());
                connectFragment.setButtonState(ConnectButtonState.CAN_CONNECT_WARN);
                if (error != null) {
                    if ((error instanceof NotRegisteredException)) {
                        connectFragment.setButtonState(ConnectButtonState.CAN_CONNECT_WARN);
                    } else if ((error instanceof NetworkException)) {
                        connectFragment.helper.showConnectFailure(connectFragment.getActivity());
                        connectFragment.setButtonState(ConnectButtonState.CAN_CONNECT_WARN);
                    } else if ((error instanceof AlreadyConnectedException)) {
                        connectFragment.setButtonState(ConnectButtonState.CAN_DISCONNECT);
                    }
                }
                // A broadcast goes out on both success and failure so listeners can refresh.
                if (connectFragment.context != null) {
                    connectFragment.context.sendBroadcast(new Intent("InternalConnectivityAction"));
                }
            }
        }
    }
}
