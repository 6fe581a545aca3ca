/*
 * Probes the network on a background thread to decide among connected, captive portal and
 * disconnected, writing the answer into the owning AsyncConnectionCheck's state. runCheck posts to
 * a check address, follows responses with status 301, 302 or 404 through their Location header,
 * and classifies the final reply by a parsed portal message or a marker string in a 200 body;
 * onPostExecute then runs on the UI thread and broadcasts the status.
 */
package com.zaldalin.fac.utils.networking;

import app.wisp.model.ConnectionState2;
import app.constants.EncodedConstants;
import app.constants.Endpoints;
import app.net.HttpResult;
import app.net.HttpUtil;
import app.wisp.WispParser;
import app.wisp.WispResponse;

import android.os.AsyncTask;
import android.util.Log;

import java.util.Properties;

public class ConnectionCheckTask extends AsyncTask<Void, Void, Void> {
    final AsyncConnectionCheck owner;
    boolean finished = false;
    public ConnectionCheckTask(AsyncConnectionCheck owner) {
        this.owner = owner;
    }

    protected Void runCheck(Void... voids) {

        String url = Endpoints.address("check", EncodedConstants.ENCODED_VALUE_6);
        int count = 0;
        int redirectCount = 0;
        do {
            Log.d(owner.tag, "Ping URL Called.");
            HttpResult res;
            try {
                // Exceptions from the request are wrapped in an HttpResult carrying the exception,
                // so the checks below see a failed result instead of the task aborting.
                res = HttpUtil.postFormWithTimeout(
                        "iPassConnect CSL boingo client",
                        url,
                        new Properties(),
                        10000L);
            } catch (Exception e) {
                res = new HttpResult("iPassConnect CSL boingo client", null, e);
            }

            // These branches only set a provisional disconnected state; processing continues and a
            // later branch overwrites it.
            if (res == null) {
                owner.state = ConnectionState2.CSDisconnected;
            } else if (res.getException() != null) {
                owner.state = ConnectionState2.CSDisconnected;
            } else if (res.isCancelled()) {
                owner.state = ConnectionState2.CSDisconnected;
            }
            WispResponse responseObject = WispParser.parse(res.getBody());
            if (responseObject != null) {
                // A parsed response with message type 100 is taken as a captive portal; any other
                // parsed response counts as disconnected.
                if (responseObject.messageType == 100) {
                    owner.state = ConnectionState2.CSCaptivePortal;
                } else {
                    owner.state = ConnectionState2.CSDisconnected;
                }
                finished = true;
                return null;
            }

            switch (res.getStatusCode()) {
                case 302:
                case 301:
                case 404:
                    // An empty Location ends the check as disconnected; otherwise each hop
                    // increments redirectCount, so a chain of six 301 replies leaves it at 6, the
                    // loop ends and the state falls through to disconnected below.
                    url = res.getHeaderOrDefault("Location", "");
                    if (url == null || url.equals("")) {
                        owner.state = ConnectionState2.CSDisconnected;
                        finished = true;
                        return null;
                    }
                    redirectCount++;
                    break;
                case 200:
                    String body = res.getBody();
                    // Only a body containing this fixed marker counts as full connectivity; any
                    // other 200 page is treated as disconnected.
                    if (body.contains("ca9e885b1dede2268c385ff72a683518"))
                        owner.state = ConnectionState2.CSConnected;
                    else
                        owner.state = ConnectionState2.CSDisconnected;
                    finished = true;
                    return null;
                case 0:
                    if (res.getException() != null) {
                        url = EncodedConstants.ENCODED_VALUE_7;
                        // Raising count to 1 fails the loop condition, so a request error ends in
                        // the disconnected state after the loop.
                        count++;
                    } else {
                        owner.state = ConnectionState2.CSDisconnected;
                        finished = true;
                        return null;
                    }
                    break;
                default:
                    url = EncodedConstants.ENCODED_VALUE_7;
                    count++;
                    break;
            }

        // follows up to 6 redirects; a failed request ends the loop
        } while (count < 1 && redirectCount < 6 && !finished);
        owner.state = ConnectionState2.CSDisconnected;
        finished = true;
        return null;
    }

    protected void finishCheck(Void aVoid) {
        super.onPostExecute(aVoid);
        owner.sendStatusBroadcast();
    }

    @Override
    protected Void doInBackground(Void... params) {
        return runCheck((Void[])params);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        finishCheck(aVoid);
    }
}
