/*
 * Base for a timer task that counts down for one SSID, calling onTick on each run, onTimeout once
 * the deadline has passed and onCancelled after a stop request. Both onTimeout and onCancelled are
 * followed by cancel, which ends further runs. Subclasses supply the three callbacks.
 */
package com.zaldalin.fac.connect.views;

import java.util.TimerTask;

abstract class CountdownTask extends TimerTask {
    final LCCNetworkSelectionFragment fragment;
    public String ssid = null;
    long startTime = 0;
    long deadline;
    int timeoutMillis;
    int remainingSeconds;
    boolean stopRequested;

    public CountdownTask(LCCNetworkSelectionFragment frag, String ssid, int timeoutMillis) {
        this.fragment = frag;
        this.ssid = ssid;
        this.timeoutMillis = timeoutMillis;
        // Whole seconds only: a timeout of 2500 ms starts at 2, and run subtracts one per call
        // whatever the schedule period is.
        this.remainingSeconds = timeoutMillis / 1000;
        this.stopRequested = false;
    }

    public abstract void onTick();
    /**
     * Only sets the flag; the next run reports onCancelled and cancels the task.
     */
    public void requestStop(boolean stop) {
        stopRequested = true;
    }
    public abstract void onTimeout();

    public abstract void onCancelled();

    @Override
    public void run() {
        // The clock starts on the first run rather than at construction, with zero meaning not yet
        // started, so a delayed first run does not shorten the timeout.
        if (startTime == 0){
            startTime = System.currentTimeMillis();
            deadline = startTime + timeoutMillis;
        }

        remainingSeconds--;

        if(stopRequested) {
            onCancelled();
            cancel();
        }

        long now = System.currentTimeMillis();
        // A stop request takes priority, so a task that is both stopped and past its deadline gets
        // onCancelled but not onTimeout.
        if(!stopRequested && now >= deadline) {
            onTimeout();
            cancel();
        }
        else {
            onTick();
        }
    }
}
