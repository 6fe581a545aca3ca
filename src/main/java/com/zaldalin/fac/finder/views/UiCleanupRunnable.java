/*
 * Posted to the UI thread by ReceiverShutdownRunnable; it tells the finder fragment to handle the
 * emergency-broadcast timeout.
 */
package com.zaldalin.fac.finder.views;

class UiCleanupRunnable implements Runnable {
    final ReceiverShutdownRunnable parent;

    UiCleanupRunnable(ReceiverShutdownRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.holder.finderFragment.handleEmergencyTimeout();
    }
}
