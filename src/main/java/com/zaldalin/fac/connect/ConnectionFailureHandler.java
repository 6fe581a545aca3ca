/*
 * Counts connect and disconnect failures in one process-wide instance. When either count reaches
 * maxFailures (3), it resets that count and shows an alert with an OK button that can't be
 * cancelled. The record methods return true when a threshold is hit: with three connect failures
 * and no resetFailures between them, the first two calls return false and the third shows the
 * dialog and returns true. The dialog is built on the caller's thread and shown through the
 * activity's UI thread.
 */
package com.zaldalin.fac.connect;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

import com.cablevision.optimum.hsf.R;

public class ConnectionFailureHandler {

    private static ConnectionFailureHandler instance;

    private String tag = "ConnectionFailureHandler";
    private int connectFailures = 0;
    private int disconnectFailures = 0;
    private int maxFailures = 3;

    private ConnectionFailureHandler(){}

    public static ConnectionFailureHandler getInstance(){
        if(instance == null){
            instance = new ConnectionFailureHandler();
        }
        return instance;
    }

    /**
     * A null activity only logs; the dialog is skipped.
     */
    private void showDialog(Activity context, String message){
        if(context != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setCancelable(false);
            builder.setMessage(message);
            builder.setPositiveButton(android.R.string.ok, new DismissListener(this));

            // runOnUiThread lets record methods be called from any thread.
            context.runOnUiThread(new ShowDialogRunnable(this, builder));
        } else {
            Log.i(tag,"Failed to Disconnect Message was not shown due to context being null");
        }
    }

    private void resetConnectFailures(){

        connectFailures = 0;
    }

    private boolean handleFailure(Activity context){
        boolean disabled = true;

        // The connect count is checked first. If both counts reach 3, this call handles only the
        // connect failure, and the disconnect count stays at 3, so the next record of either kind
        // shows the disconnect dialog.
        if(getConnectFailures() >= maxFailures){
            handleConnectFailure(context);
        } else if(getDisconnectFailures() >= maxFailures){
            handleDisconnectFailure(context);
        } else{
            disabled = false;
        }

        return disabled;

    }

    private void resetDisconnectFailures(){
        disconnectFailures = 0;
    }

    private void handleDisconnectFailure(Activity context){
        resetDisconnectFailures();
        if(context != null) {
            showDialog(context, context.getString(R.string.failed_to_disconnect_message));
        }
    }

    private int getConnectFailures(){
        return connectFailures;
    }

    private void handleConnectFailure(Activity context){
        // The count resets even when context is null, so counting starts again although no dialog
        // appears.
        resetConnectFailures();
        if(context != null) {
            showDialog(context, context.getString(R.string.failed_to_connect_message));
        }
    }

    private int getDisconnectFailures(){
        return disconnectFailures;
    }

    public boolean recordConnectFailure(Activity context){
        connectFailures++;
        return handleFailure(context);
    }

    public void resetFailures(){
        resetConnectFailures();
        resetDisconnectFailures();
    }

    public boolean recordDisconnectFailure(Activity context){
        disconnectFailures++;
        return handleFailure(context);
    }
}
