/*
 * Searches for a hotspot login URL by fetching a start URL and following HTTP redirects, HTML meta
 * refreshes and delayed next URLs until the reply body parses as a LoginResponse. startProbe
 * resets loginUrl and error, checks for Wi-Fi, runs a ProbeTask on a single-thread executor and
 * blocks for its ProbeResult before calling ProbeCallback. probe calls itself for each hop with
 * redirectCount + 1 and leaves its outcome in loginUrl and error instead of returning it. When the
 * session has a message, each request raises its retry count and records the latest status code
 * and parsed fields into it.
 */
package probe;

import app.wispr.model.AuthResult;
import app.wispr.model.WisprMessage;
import app.wispr.response.DelayNextResponse;
import app.wispr.response.LoginResponse;
import app.wispr.response.WisprResponse;
import app.wispr.util.HttpUtils;
import app.wispr.util.WifiUtils;
import android.content.Context;
import com.zaldalin.logging.facade.Logger;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import wispr.ProbeFailedException;
import wispr.MissingNextUrlException;
import wispr.RedirectLocationMissingException;
import wispr.WisprNetworkException;
import wispr.MissingRefreshUrlException;
import wispr.MissingLoginUrlException;
import wispr.ProbeRedirectLimitException;
import wispr.GatewayTimeoutException;
import wispr.parse.WisprParser;

public class WisprProber {
    boolean started; 
    /**
     * Login URL found by the last probe; null until a LoginResponse with a usable URL arrives.
     */
    URL loginUrl; 
    Exception error;
    /**
     * Gates all logging in probe; startProbe sets it to true only for sessions that are not
     * successful.
     */
    boolean verbose;
    /**
     * The session's message while a probe runs; the retry count, status code and parsed fields are
     * written into it. Not set when the session has no message.
     */
    private WisprMessage requestState;
    private Context context;
    private ProbeCallback callback;
    private AuthResult session;

    public WisprProber(Context c) {
        requestState = null;
        started = false;
        loginUrl = null;
        error = null;

        context = c;
    }

    /**
     * Turns a URL string from a reply into a URL after HttpUtils.stripHtml. Null, empty or
     * malformed input gives null, and every caller treats null as a missing URL and reports it
     * with its own exception.
     */
    private static URL parseUrl(String url){
        URL u = null;
        if(url != null && !url.isEmpty()){
            try {
                u = new URL(HttpUtils.stripHtml(url));
            } catch(MalformedURLException e){
                // silenty eat this exception
            }   
        }

        return u;
    }

    /**
     * Every return leaves either loginUrl or error set, except an unparsed, non-redirect reply
     * whose status is not 504, which only logs.
     */
    final void probe(URL url, int redirectCount) {
        // Counts of 6 and above stop the chain, so a chain started at 0 makes at most six
        // requests.
        if (redirectCount >= 6) {
            this.error = new ProbeRedirectLimitException("The client exceeded the maximum number of redirects whilst probing for a WelroLio Login URL.");
            if (verbose) {
                Logger.getInstance(this.context).logWisprError(this.error.getMessage());
            }
            return;
        }
        // Retries rise once per request, redirect hops included. Example: a start plus two
        // redirects adds 3.
        if (this.session.getMessage() != null) {
            this.requestState = this.session.getMessage();
            this.requestState.setRetries(this.requestState.getRetries() + 1);
        }
        if (verbose) {
            Logger.getInstance(context).logWisprInfo("HTTP GET: " + url.toExternalForm());
        }
        HttpURLConnection res = null;
        try {
            res = (HttpURLConnection) url.openConnection();
            res.setInstanceFollowRedirects(false);
            res.setRequestProperty("connection", "close");
            res.setReadTimeout(10000);
            // Connect timeout 2 s and read timeout 10 s, in milliseconds.
            res.setConnectTimeout(2000);
            res.setRequestMethod("GET");
            final String userAgent = this.session.getUrl();
            if (userAgent == null || userAgent.isEmpty()) {
                res.addRequestProperty("User-Agent", "iPassConnect CSL boingo client");
            } else {
                res.addRequestProperty("User-Agent", userAgent);
            }
            res.addRequestProperty("cache-control", "no-cache");
            res.setDoInput(true);
            res.connect();
            final String body = HttpUtils.readBody(res);
            final int result = HttpUtils.getResponseCodeSafe(res);
            final String dumpHeaders = HttpUtils.dumpHeaders(res);
            // All reply data is read here, before the connection closes just below.
            final URL redirectLocation = HttpUtils.getRedirectLocation(res);
            if (res != null) {
                res.disconnect();
            }
            if (verbose) {
                Logger.getInstance(context).logWisprInfo("HTTP Response Status Code: " + result);
                Logger.getInstance(context).logWisprInfo("HTTP Response Headers:" + dumpHeaders);
                Logger.getInstance(context).logWisprInfo("HTTP Response Body: \n" + body);
            }
            if (this.requestState != null) {
                // Records the status of the latest hop; a later hop overwrites it.
                this.requestState.setResponseCode(result);
            }
            // Parsed replies are handled first, whatever the HTTP status; only an unparsed body is
            // checked for a redirect, a meta refresh or a 504.
            final WisprResponse parse = WisprParser.getInstance().parse(body);
            if (parse != null) {
                if (this.requestState != null) {
                    parse.fillReport(this.requestState);
                }
                if (verbose) {
                    Logger.getInstance(context).logWisprInfo("WelroLio Response Detected: \n" + parse.toDebugString());
                }
                // A LoginResponse ends the chain either way: with loginUrl set, or with
                // MissingLoginUrlException when the URL is null, empty or malformed.
                if (LoginResponse.class.isInstance(parse)) {
                    this.loginUrl = parseUrl(((LoginResponse) parse).getLoginUrl());
                    if (this.loginUrl == null) {
                        this.error = new MissingLoginUrlException("The network returned a nil or empty Login URL within a WelroLio redirect response.");
                        if (verbose) {
                            Logger.getInstance(this.context).logWisprError(this.error.getMessage());
                        }
                    } else {
                        if (verbose) {
                            Logger.getInstance(context).logWisprInfo("Found WelroLio Login URL: " + this.loginUrl.toExternalForm());
                        }
                    }
                    return;
                }
                if (DelayNextResponse.class.isInstance(parse)) {
                    final DelayNextResponse delayNextResponse = (DelayNextResponse) parse;
                    final URL nextUrl = parseUrl(delayNextResponse.getNextUrl());
                    if (nextUrl == null) {
                        this.error = new MissingNextUrlException("The network returned a nil or empty Next URL within a WelroLio proxy response.");
                        if (verbose) {
                            Logger.getInstance(this.context).logWisprError(this.error.getMessage());
                        }
                        return;
                    }
                    // The delay is in seconds, parsed as an integer and capped at 10; no delay
                    // means no wait. Example: "30" waits 10000 ms and "4" waits 4000 ms. A
                    // non-numeric delay makes Integer.parseInt throw NumberFormatException, which
                    // probe does not catch.
                    int delaySeconds = 0;
                    if (delayNextResponse.getDelay() != null) {
                        delaySeconds = Integer.parseInt(delayNextResponse.getDelay());
                        if (delaySeconds > 10) {
                            delaySeconds = 10;
                        }
                        if (verbose) {
                            Logger.getInstance(context).logWisprInfo("WelroLio Proxy Response specified delay time of " + delaySeconds + " seconds. Waiting...");
                        }
                    }
                    try {
                        Thread.sleep(delaySeconds * 1000);
                    } catch (InterruptedException ex2) {
                        ex2.printStackTrace();
                    }
                    // The delayed hop counts against the same limit as HTTP redirects.
                    this.probe(nextUrl, redirectCount + 1);
                    return;
                }
                // Any other parsed reply type stops the probe with WisprNetworkException.
                this.error = new WisprNetworkException("The network returned a WelroLio response that wasn't a redirect or proxy response whilst the client was probing for a WelroLio Login URL.");
                if (verbose) {
                    Logger.getInstance(this.context).logWisprError(this.error.getMessage());
                }
                return;
            } else {
                if (HttpUtils.isRedirectCode(result)) {
                    if (verbose) {
                        Logger.getInstance(context).logWisprInfo("HTTP Redirect Response Detected");
                    }
                    // Only a null Location stops the chain here.
                    if (redirectLocation == null) {
                        this.error = new RedirectLocationMissingException("The network returned an HTTP redirect response with no redirect 'Location' URL while the client was probing for a WelroLio Login URL.");
                        if (verbose) {
                            Logger.getInstance(this.context).logWisprError(this.error.getMessage());
                        }
                        return;
                    }
                    this.probe(redirectLocation, redirectCount + 1);
                    return;
                } else if (MetaRefreshParser.hasMetaRefresh(body)) {
                    if (verbose) {
                        Logger.getInstance(context).logWisprInfo("HTML Meta Refresh Response Detected");
                    }
                    final URL redirectUrl = parseUrl(MetaRefreshParser.extractRedirectUrl(body));
                    if (redirectUrl == null) {
                        this.error = new MissingRefreshUrlException("The network returned a meta refresh response with no refresh URL while the client was probing for a WelroLio Login URL.");
                        if (verbose) {
                            Logger.getInstance(this.context).logWisprError(this.error.getMessage());
                        }
                        return;
                    }
                    this.probe(redirectUrl, redirectCount + 1);
                    return;
                } else {
                    // Status 504 records GatewayTimeoutException; any other status leaves error
                    // and loginUrl unchanged and only logs.
                    if (result == 504) {
                        this.error = new GatewayTimeoutException("A Network Gateway error occurred while client was probing");
                        if (verbose) {
                            Logger.getInstance(this.context).logWisprError(this.error.getMessage());
                        }
                        return;
                    }
                    if (verbose) {
                        Logger.getInstance(context).logWisprError("Unknown network error occurred while client was probing.");
                    }
                    return;
                }
            }
        } catch (SocketTimeoutException ex) {
            this.error = new GatewayTimeoutException("The network operation timed out while the client was trying to probe for a WelroLio Login URL.");
            if (verbose) {
                Logger.getInstance(this.context).logWisprError(this.error.getMessage());
            }
        } catch (IOException e) {
            this.error = new ProbeFailedException("Network Error");
            if (verbose) {
                Logger.getInstance(this.context).logWisprError(this.error.getMessage());
            }
        } finally {
            if (res != null) {
                res.disconnect();
            }
        }
    }

    /**
     * verbose is fixed per call from session.isSuccess(). loginUrl and error are cleared because
     * they persist on the instance between probes.
     */
    public void startProbe(AuthResult session, URL startUrl, ProbeCallback callback) {
        this.callback = callback;
        this.session = session;
        this.verbose = !session.isSuccess();
        this.loginUrl = null;
        this.error = null;

        // Check if WiFi is enabled and connected to access point
        if(WifiUtils.isWifiConnected(context)) {
            // Run ProbeTask in new Thread
            ProbeTask task = new ProbeTask(this, startUrl);
            ExecutorService taskExecutor = Executors.newSingleThreadExecutor();
            Future<ProbeResult> taskFuture = taskExecutor.submit(task);
            // shutdown right after submit lets the task finish and then ends the executor's
            // thread.
            taskExecutor.shutdown();

            ProbeResult result = null;

            // Wait for completion & notify listener
            try {
                // get blocks until the ProbeTask finishes, so the callback runs on the calling
                // thread before startProbe returns. The reported values come from the ProbeResult,
                // not from the fields.
                result = taskFuture.get();
                callback.onProbeComplete(result.isSuccess(), result.getLoginUrl(), result.getError());
            } catch (Exception e) {
                error = new ProbeFailedException("Failed to probe for a Welrolio Response");
                callback.onProbeComplete(false, loginUrl, error);
            }
        }
        else{
            // Without Wi-Fi no request is sent, and the callback gets a null login URL.
            error = new WisprNetworkException("No WiFi Available");
            callback.onProbeComplete(false, null, error);
        }
    }
}
