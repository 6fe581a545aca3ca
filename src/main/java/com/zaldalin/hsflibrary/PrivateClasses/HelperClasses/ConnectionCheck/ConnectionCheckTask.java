/*
 * Pings the server once and stores the outcome in the ConnectionCheck's connected flag. Both the
 * startup runner and the broadcast runner run it on their own background threads.
 */
package com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.ConnectionCheck;

import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.util.HttpHelper;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.util.HttpResponseWrapper;
import com.zaldalin.hsflibrary.PrivateClasses.remote.config.KeyHolder;
import com.zaldalin.hsflibrary.PrivateClasses.remote.endpoints.UrlEndpoints;

import java.util.Properties;

public class ConnectionCheckTask implements Runnable {
    boolean ready;

    final ConnectionCheck connectionCheck;

    public ConnectionCheckTask(ConnectionCheck check) {
        connectionCheck = check;
        ready = false;
    }

    @Override
    public void run() {
        String pingUrl = UrlEndpoints.address("finder", KeyHolder.connectionCheckUrl);

        // Blocks for up to 15000 ms. A timeout or failed request comes back with a null body, and
        // an interrupted wait comes back as a null response.
        HttpResponseWrapper response = HttpHelper.executeWithTimeout(pingUrl, new Properties(), 15000L);

        // connected becomes true only when the body contains the fixed marker text; any other
        // reply counts as offline.
        if (response == null || response.getBody() == null)
            connectionCheck.connected = false;
        else
        if (response.getBody().contains("ca9e885b1dede2268c385ff72a683518"))
            connectionCheck.connected = true;
        else
            connectionCheck.connected = false;
    }
}
