/*
 * Runnable for the thread that register starts; it runs one ConnectionCheckTask on that thread to
 * set the first connected value.
 */
package com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.ConnectionCheck;

class ConnectionCheckRunner implements Runnable {
    final ConnectionCheck connectionCheck;

    ConnectionCheckRunner(ConnectionCheck connectionCheck) {
        this.connectionCheck = connectionCheck;
    }

    @Override
    public void run() {
        (new ConnectionCheckTask(connectionCheck)).run();
    }
}
