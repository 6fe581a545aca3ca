/*
 * Runs one Wi-Fi scan pass for WifiConnectionManager: onPreExecute sets the manager's scanning
 * flag on the UI thread, doInBackground calls performScan off the main thread, and onPostExecute
 * sends the scanUpdateAction local broadcast and then clears the flag.
 */
package com.zaldalin.fac.utils.networking;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;

class WifiScanTask extends AsyncTask<Void, Void, Void> {
    final WifiConnectionManager owner;
    private Context appContext;

    public WifiScanTask(WifiConnectionManager owner, Context appContext) {
        this.owner = owner;
        this.appContext = appContext;
    }

    protected Void runScan(Void... voids) {
        owner.performScan();
        return null;
    }

    protected void onScanFinished(Void aVoid) {
        super.onPostExecute(aVoid);
        Intent broadcast = new Intent(WifiConnectionManager.scanUpdateAction);
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(broadcast);

        owner.scanning = false;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return runScan((Void[]) params);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        onScanFinished(aVoid);
    }

    @Override
    protected void onPreExecute() {
        // Setting the flag before the background work starts makes WifiScanReceiver ignore
        // broadcasts that arrive during the scan.
        owner.scanning = true;
        super.onPreExecute();
    }
}
