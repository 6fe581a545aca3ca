/*
 * Keeps one process-wide record of whether the library's server answers. Construction registers
 * this receiver and starts a first ping. Each later broadcast starts another ping, and every ping
 * overwrites connected from a background thread. Once a listener is set, the receiver is
 * unregistered and isConnected asks the listener instead of the flag.
 */
package com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.ConnectionCheck;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.zaldalin.hsflibrary.PublicClasses.listeners.ConnectivityListener;

public class ConnectionCheck {
    String tag = ConnectionCheck.class.getName();
    private Context context;
    private ConnectivityListener listener;
    /**
     * Field initializers run before the constructor body, so this receiver already exists when the
     * constructor calls register.
     */
    private ConnectionCheck$InternalConnectivityChangeReceiver receiver = new ConnectionCheck$InternalConnectivityChangeReceiver(this);

    private static ConnectionCheck instance = null;

    /**
     * Stays false until the first ping has finished.
     */
    Boolean connected = false;

    private ConnectionCheck(Context context) {
        this.context = context;
        register();
    }

    /**
     * Only the context from the first call is kept; contexts passed on later calls are ignored.
     */
    public static ConnectionCheck getInstance(Context context) {
        if (instance == null)
            instance = new ConnectionCheck(context);
        return instance;
    }

    public void register() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction("InternalConnectivityAction");
        context.registerReceiver(receiver, intentFilter);
        new Thread(new ConnectionCheckRunner(this)).start();
    }

    public void setListener(ConnectivityListener listener) {
        this.listener = listener;
        unregister();
    }

    public void unregister() {
        try {
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
            // receiver was not registered
        }

    }

    public boolean isConnected() {
        if (listener != null)
            return listener.isConnected();

        return connected;
    }

}
