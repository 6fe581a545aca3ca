/*
 * Posted to the UI thread by WifiScanReceiver, it creates a new WifiScanTask for the owning
 * manager, replaces the manager's scanTask reference and runs the task on the thread-pool executor
 * rather than the default serial one.
 */
package com.zaldalin.fac.utils.networking;

import android.os.AsyncTask;

class WifiScanRunnable implements Runnable {
    final WifiScanReceiver receiver;

    WifiScanRunnable(WifiScanReceiver receiver){
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.owner.scanTask = new WifiScanTask(receiver.owner, receiver.owner.context);
        receiver.owner.scanTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);

    }


}
