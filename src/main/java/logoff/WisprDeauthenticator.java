/*
 * Logs a device off a hotspot gateway by sending an HTTP GET to a logoff URL, following HTTP
 * redirects up to a fixed limit and parsing the reply body with WisprParser. logoff stores the
 * session and callback, checks for Wi-Fi, runs a DeauthTask on a single-thread executor and blocks
 * for its Boolean before reporting to DeauthCallback. sendLogoffRequest leaves its outcome only in
 * the response and error fields. isLogoffSuccessful reads response, so its answer only means
 * something after a request has run. session must be set before either method runs, because both
 * read it.
 */
package logoff;

import app.wispr.model.AuthResult;
import app.wispr.response.BasicResponse;
import app.wispr.response.WisprResponse;
import app.wispr.util.HttpUtils;
import app.wispr.util.WifiUtils;
import android.content.Context;
import com.zaldalin.logging.facade.Logger;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import wispr.ProbeFailedException;
import wispr.GatewayInternalErrorException;
import wispr.RedirectLocationMissingException;
import wispr.WisprNetworkException;
import wispr.LogoffTimeoutException;
import wispr.LogoffRedirectLimitException;
import wispr.InvalidWisprResponseException;
import wispr.parse.WisprParser;

public class WisprDeauthenticator {
    /**
     * Last parsed reply; null when the body did not parse or no request has run. Like error, it is
     * package-private, so code in this package can read it.
     */
    WisprResponse response = null;
    /**
     * Failure recorded by the most recent step that failed; a later step overwrites it, and logoff
     * never clears it between calls.
     */
    Exception error = null;
    Context context;
    private DeauthCallback listener;
    /**
     * Session being logged off; its getUrl value is sent as the User-Agent, and its message
     * receives the success flag.
     */
    AuthResult session;

    public WisprDeauthenticator(Context c) {
        this.context = c;
    }

    /**
     * Sends one GET. For a redirect whose body does not parse, it calls itself with the Location
     * URL and redirectCount + 1. Results go only into fields: response on a parse, error on a
     * failure.
     */
    final void sendLogoffRequest(URL url, int redirectCount) {
        HttpURLConnection conn = null;
        try {
            // Counts of 6 and above stop the chain, so a chain started at 0 sends at most six
            // requests: the first plus five redirects.
            if (redirectCount >= 6) {
                this.error = new LogoffRedirectLimitException("The client exceeded the maximum number of accepted redirects during deauthentication.");
                Logger.getInstance(this.context).logWisprError(this.error.getMessage());

                return;
            }
            final Logger logger = Logger.getInstance(this.context);
            final StringBuilder httpGet = new StringBuilder("HTTP GET: ");
            final String externalForm = url.toExternalForm();
            httpGet.append(externalForm);
            logger.logWisprInfo(httpGet.toString());
            try {
                conn = (HttpURLConnection) url.openConnection();
                // Automatic redirects are off; each hop is followed by the recursive call below,
                // which counts it against the limit.
                conn.setInstanceFollowRedirects(false);
                conn.setRequestProperty("connection", "close");
                // Read timeout 20 s and connect timeout 12 s; both values are in milliseconds.
                conn.setReadTimeout(20000);
                conn.setConnectTimeout(12000);
                conn.setRequestMethod("GET");
                // The session's getUrl value becomes the User-Agent; a null or empty value falls
                // back to the fixed client string.
                final String userAgent = this.session.getUrl();
                if (userAgent == null || userAgent.isEmpty()) {
                    conn.addRequestProperty("User-Agent", "iPassConnect CSL boingo client");
                } else {
                    conn.addRequestProperty("User-Agent", userAgent);
                }
                conn.addRequestProperty("cache-control", "no-cache");
                conn.setDoInput(true);
                conn.connect();
                final String body = HttpUtils.readBody(conn);
                final int result = HttpUtils.getResponseCodeSafe(conn);
                final String dumpHeaders = HttpUtils.dumpHeaders(conn);
                // All reply data is captured here, before the connection is closed just below;
                // nothing reads conn after that.
                final URL redirectLocation = HttpUtils.getRedirectLocation(conn);
                if (conn != null) {
                    conn.disconnect();
                }

                Logger.getInstance(this.context).logWisprInfo("HTTP Response Status Code: " + result);
                Logger.getInstance(this.context).logWisprInfo("HTTP Response Headers:" + dumpHeaders);
                Logger.getInstance(this.context).logWisprInfo("HTTP Response Body: \n" + body);

                // A reply that parses is kept in response even when the HTTP status is a redirect;
                // only an unparsed body is checked for a redirect.
                this.response = WisprParser.getInstance().parse(body);
                if (this.response == null) {
                    // An unparsed body with a non-redirect status records no error here.
                    // isLogoffSuccessful later reports it as invalid because response is null.
                    if (HttpUtils.isRedirectCode(result)) {
                        Logger.getInstance(this.context).logWisprInfo("HTTP Redirect Response Detected");
                        // An empty Location counts as missing, the same as null.
                        if (redirectLocation != null && !redirectLocation.toString().isEmpty()) {
                            this.sendLogoffRequest(redirectLocation, redirectCount + 1);
                            // Returning here keeps this level from writing anything over what the
                            // deeper call left in response and error.
                            return;
                        }
                        this.error = new RedirectLocationMissingException("The network returned an HTTP redirect response with no redirect 'Location' URL while the client was deauthenticating.");
                        Logger.getInstance(this.context).logWisprError(this.error.getMessage());
                    }
                } else {
                    Logger.getInstance(this.context).logWisprInfo("WelroLio Response Detected: \n" + response.toDebugString());
                }
            } catch (SocketTimeoutException ex3) {
                this.error = new LogoffTimeoutException("The network operation timed out trying to provide a WelroLio response to a logoff request.");
                Logger.getInstance(this.context).logWisprError(this.error.getMessage());
            } catch (IOException ex) {
                this.error = new InvalidWisprResponseException("The network did not provide a WelroLio response to a logoff request.");
                Logger.getInstance(this.context).logWisprError(this.error.getMessage());
            }
        } finally {
            // Also closes the connection when an exception skipped the disconnect above.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Turns the stored response into a verdict. Only a BasicResponse whose code parses to 150
     * succeeds. A code of 255 records GatewayInternalErrorException, and any other code or
     * response type records InvalidWisprResponseException. Example: code "150" returns true and
     * sets the session message flags to 1; code "255" returns false and sets them to 0.
     */
    final boolean isLogoffSuccessful() {
        boolean success = false;
        if (BasicResponse.class.isInstance(this.response)) {
            // The code arrives as a string; Integer.parseInt throws NumberFormatException on a
            // non-numeric value, and this method does not catch it.
            int responseCode = Integer.parseInt(((BasicResponse) this.response).getResponseCode());
            if (responseCode == 150) {
                Logger.getInstance(this.context).logWisprInfo("The network returned a WELROLIO logoff success response.");
                success = true;
            } else if (responseCode == 255) {
                this.error = new GatewayInternalErrorException("The network returned a WelroLio access gateway internal error response.");
                Logger.getInstance(this.context).logWisprInfo(this.error.getMessage());
            } else {
                this.error = new InvalidWisprResponseException("The network returned an invalid WelroLio response.");
                Logger.getInstance(this.context).logWisprInfo(this.error.getMessage());
            }
        } else {
            this.error = new InvalidWisprResponseException("The network returned an invalid WelroLio response.");
            Logger.getInstance(this.context).logWisprInfo(this.error.getMessage());
        }

        // When the session has a message, it gets flag 1 on success and 0 otherwise, so each call
        // overwrites the earlier value.
        if (session.getMessage() != null) {
            if (success) {
                session.getMessage().setFlags(1);
            } else {
                session.getMessage().setFlags(0);
            }
        }

        return success;
    }

    /**
     * Blocks the calling thread: Future.get waits for the DeauthTask, so the callback runs on the
     * caller's thread before logoff returns.
     */
    public void logoff(URL url, AuthResult auth, DeauthCallback callback) {
        this.listener = callback;
        this.session = auth;

        // Check if WiFi is enabled and connected to access point
        if (WifiUtils.isWifiConnected(context)) {
            // Run DeauthTask in new Thread
            DeauthTask deauthTask = new DeauthTask(this, url);
            // shutdown right after submit lets the submitted task finish and then ends the
            // executor's thread.
            ExecutorService taskExecutor = Executors.newSingleThreadExecutor();
            Future<Boolean> deauthFuture = taskExecutor.submit(deauthTask);
            taskExecutor.shutdown();

            Boolean success = null;

            // Wait for completion & notify listener
            try {
                // A true result reports no error; false passes whatever error the request or the
                // verdict left in the field.
                success = deauthFuture.get();
                if (success) {
                    this.listener.onLogoffComplete(true, this.session, null);
                } else {
                    this.listener.onLogoffComplete(false, this.session, this.error);
                }
            } catch (Exception e) {
                // Any exception while waiting, such as an interrupt or an exception thrown by the
                // task, is reported as ProbeFailedException.
                this.error = new ProbeFailedException("Failed to Deauthenticate with unknown error.");
                this.listener.onLogoffComplete(false, this.session, this.error);
            }
        } else {
            // Without Wi-Fi no request is sent; this local error goes to the callback but is not
            // stored in the error field.
            WisprNetworkException error = new WisprNetworkException("No WiFi Available");
            this.listener.onLogoffComplete(false, this.session, error);
        }
    }
}
