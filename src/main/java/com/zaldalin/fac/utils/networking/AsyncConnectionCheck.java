/*
 * Keeps a single process-wide connectivity state and rechecks it whenever the device's
 * connectivity changes. getInstance creates the one instance and starts a ConnectionCheckTask,
 * which writes the state field and then calls sendStatusBroadcast to notify local listeners; those
 * listeners read the result back through getState or isConnected. After register,
 * ConnectivityChangeReceiver either marks the state disconnected at once or cancels and restarts
 * the check task held in checkTask.
 */
package com.zaldalin.fac.utils.networking;

import app.wisp.model.ConnectionState2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.zaldalin.hsflibrary.PublicClasses.listeners.ConnectivityListener;

public class AsyncConnectionCheck implements ConnectivityListener {
    public final String tag = "Async Connection Check";
    private static AsyncConnectionCheck instance = null;
    private Context context;
    /**
     * Starts as disconnected until the first check finishes; ConnectionCheckTask and the receiver
     * write it directly rather than through a setter.
     */
    ConnectionState2 state = ConnectionState2.CSDisconnected;
    private AsyncConnectionCheck.ConnectivityChangeReceiver receiver = new AsyncConnectionCheck.ConnectivityChangeReceiver(this);
    ConnectionCheckTask checkTask;
    /**
     * Set by register when a sticky connectivity broadcast exists; the receiver clears it on the
     * next delivery, either by skipping that delivery or on a disconnect.
     */
    boolean ignoreStickyBroadcast = false;

    private AsyncConnectionCheck(Context context) {
        this.context = context;
    }

    /**
     * Only the first call uses the context; later calls return the existing instance and do not
     * start a new check.
     */
    public static AsyncConnectionCheck getInstance(Context context) {
        if (instance == null) {
            instance = new AsyncConnectionCheck(context);
            instance.startCheck();
        }
        return instance;
    }

    /**
     * The broadcast carries no extras, so receivers must query getState for the outcome.
     */
    final void sendStatusBroadcast() {
        if (context != null) {
            Intent intent = new Intent();
            intent.setAction("connection_status_update");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    public void register() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction("InternalConnectivityAction");
        // a sticky broadcast is delivered right away; the first one is skipped
        if (context.registerReceiver(receiver, filter) != null)
            ignoreStickyBroadcast = true;
    }

    public void unregister() {
        try {
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
            Log.d(tag, "ConnectivityChangeReceiver not registered");
        }
    }

    public ConnectionState2 getState() {
        return state;
    }

    public boolean isStateConnected() {
        // A captive portal result counts as not connected.
        return state == ConnectionState2.CSConnected;
    }

    @Override
    public boolean isConnected() {
        return isStateConnected();
    }

    public void startCheck() {
        // cancel(true) keeps the previous task's onPostExecute from running, so a superseded check
        // does not send a status broadcast.
        if (checkTask != null)
            checkTask.cancel(true);
        checkTask = new ConnectionCheckTask(this);
        checkTask.execute(null, null, null);
    }

    public static class ConnectivityChangeReceiver extends BroadcastReceiver {
        final AsyncConnectionCheck connection;

        public ConnectivityChangeReceiver(AsyncConnectionCheck connection) {
            super();
            this.connection = connection;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
            boolean isConnected = networkInfo != null && networkInfo.isConnected();
            // Without an active connected network there is nothing to probe, so the state is set
            // directly and no task is started.
            if (!isConnected) {
                connection.state = ConnectionState2.CSDisconnected;
                connection.ignoreStickyBroadcast = false;
                Log.d(connection.tag, "Is not connected, set status and cancel");
                connection.sendStatusBroadcast();
            } else if (connection.ignoreStickyBroadcast) {
                connection.ignoreStickyBroadcast = false;
                Log.d(connection.tag, "Sticky Broadcast ignoring");
            } else {
                if (connection.checkTask != null)
                    connection.checkTask.cancel(true);
                Log.d(connection.tag, "Connectivity Change Receiver :" + intent.getAction());

                connection.checkTask = new ConnectionCheckTask(connection);
                connection.checkTask.execute(null, null, null);
            }
        }
    }
}
