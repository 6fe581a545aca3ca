/*
 * Runnable started by the broadcast receiver; it reaches the ConnectionCheck through the
 * receiver's field and runs one ConnectionCheckTask to refresh connected.
 */
package com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.ConnectionCheck;

class ReceiverCheckRunner implements Runnable {
    final ConnectionCheck$InternalConnectivityChangeReceiver receiver;

    ReceiverCheckRunner(ConnectionCheck$InternalConnectivityChangeReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        (new ConnectionCheckTask(receiver.connectionCheck)).run();
    }
}
