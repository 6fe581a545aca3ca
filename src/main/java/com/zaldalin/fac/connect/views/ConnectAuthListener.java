/*
 * Reacts to the end of a login attempt by updating the shared connect fragment. It clears the
 * static connect-in-progress flag, then sets the connection state, the button state and the
 * failure counters from the success flag and the exception type. It then broadcasts an internal
 * connectivity intent so listeners can refresh. A TaskBusyException changes nothing except that
 * flag.
 */
package com.zaldalin.fac.connect.views;

import android.content.Intent;
import android.util.Log;

import wispr.TaskBusyException;
import app.wispr.auth.LoginCallback;
import app.wisp.model.AlreadyConnectedException;
import app.wisp.model.ConnectionState2;
import app.wisp.model.NetworkException;
import app.wisp.model.NotRegisteredException;
import com.zaldalin.fac.connect.models.ConnectButtonState;

class ConnectAuthListener implements LoginCallback {
    final LCCConnectFragment connectFragment;

    ConnectAuthListener(LCCConnectFragment fragment)
    {
        connectFragment = fragment;
    }

    @Override
    public void onLoginComplete(boolean success, Exception error)
    {
        // Cleared before any other check, even for a busy-task error, so a later connect attempt
        // is never blocked by this one.
        LCCConnectFragment.connectInProgress = false;
        // A TaskBusyException means another library task was already running, so no state, counter
        // or broadcast is touched.
        if (!(error instanceof TaskBusyException)) {
            if (success)
            {
                Log.d("LCCConnectFragment", "We have authenticated OK");
                connectFragment.connectionStateInfo = ConnectionState2.CSConnected;
                connectFragment.setConnectionState(ConnectButtonState.CAN_DISCONNECT);
                connectFragment.refreshView();
                // A successful login resets the failure count kept by the connection manager.
                connectFragment.connectionManager.resetFailures();
                if (connectFragment.hostActivity != null) {
                    connectFragment.hostActivity.sendBroadcast(new Intent("InternalConnectivityAction"));
                }
            }
            else
            {
                // Each failed login is recorded here before the error is examined, and the warning
                // state set next is what remains for a null or unlisted error.
                connectFragment.connectionManager.recordConnectFailure(connectFragment.getActivity());
                connectFragment.setConnectionState(ConnectButtonState.CAN_CONNECT_WARN);
                if (error != null) {
                    if ((error instanceof NotRegisteredException)) {
                        connectFragment.setConnectionState(ConnectButtonState.CAN_CONNECT_WARN);
                    } else if ((error instanceof NetworkException)) {
                        connectFragment.connectionManager.recordConnectFailure(connectFragment.getActivity());
                        connectFragment.setConnectionState(ConnectButtonState.CAN_CONNECT_WARN);
                    } else if ((error instanceof AlreadyConnectedException)) {
                        // An AlreadyConnectedException replaces the warning with the disconnect
                        // button, since the device is already online.
                        connectFragment.setConnectionState(ConnectButtonState.CAN_DISCONNECT);
                    }
                }
                // The broadcast goes out on both success and failure, but only while a host
                // activity is set.
                if (connectFragment.hostActivity != null) {
                    connectFragment.hostActivity.sendBroadcast(new Intent("InternalConnectivityAction"));
                }
            }
        }
    }
}
