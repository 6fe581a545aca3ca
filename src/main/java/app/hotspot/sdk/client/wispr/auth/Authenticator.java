/*
 * Logs a device into a WISPr hotspot by posting URL-encoded credentials to a Login URL and
 * following the network's replies until a Logoff URL comes back or a Wispr exception ends the
 * attempt. startLogin builds the form, calls the recursive login once with hops 0, and turns its
 * result or exception into the callback. Each login call makes one HTTP request and parses the
 * body with WisprParser. It then returns, throws, or recurses on a redirect, a delay-next reply or
 * a 201 poll reply. The verbose, report and userAgent fields are set by startLogin and read by
 * every nested login call, so they hold the settings of the latest startLogin.
 */
package app.hotspot.sdk.client.wispr.auth;

import android.content.Context;

import app.wispr.model.AuthResult;
import app.wispr.model.NameValuePair;
import app.wispr.model.ResultCallback;
import app.wispr.model.WisprMessage;
import app.wispr.response.DelayNextResponse;
import app.wispr.response.LoginResultResponse;
import app.wispr.response.ReplyResponse;
import app.wispr.response.WisprResponse;
import app.wispr.util.HttpUtils;
import com.zaldalin.logging.facade.Logger;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;

import wispr.WisprAbortedException;
import wispr.WisprAccessRejectedException;
import wispr.WisprConnectionException;
import wispr.WisprProtocolException;
import wispr.WisprRedirectException;
import wispr.WisprServerException;
import wispr.WisprTimeoutException;
import wispr.parse.WisprParser;

/**
 * Performs the WISPr login at the Login URL found by the probe: posts the credentials, follows
 * redirects, proxy and poll replies, and reports the Logoff URL of the new session.
 */
public class Authenticator {
    private Context context;
    /**
     * When true, requests and parsed responses are logged; it is set when the session's isSuccess
     * is false.
     */
    private boolean verbose;
    /**
     * Optional report updated in place: a retry count per request, the last HTTP status, the
     * parsed response's fields and a final priority.
     */
    private WisprMessage report;
    /**
     * Sent as the User-Agent header when non-empty; taken from the session's getUrl value.
     */
    private String userAgent;

    public Authenticator(Context c) {
        context = c;
    }

    /**
     * Blocks until the login ends, then calls back once: on success the message is the Logoff URL.
     */
    public void startLogin(URL loginUrl, NameValuePair credentials, AuthResult session, ResultCallback callback) {
        verbose = !session.isSuccess();
        report = session.getMessage();
        userAgent = session.getUrl();
        String logoffUrl = null;
        Exception error = null;
        try {
            String form = "UserName=" + URLEncoder.encode(credentials.getName(), "UTF-8")
                    + "&Password=" + URLEncoder.encode(credentials.getValue(), "UTF-8")
                    + "&button=Login&FNAME=0&OriginatingServer=" + URLEncoder.encode(loginUrl.toExternalForm(), "UTF-8");
            // Starts at hops 0; every redirect, delay or poll adds one, and any exception from the
            // chain lands in the catch below.
            logoffUrl = login(loginUrl, form, 0);
        } catch (Exception e) {
            error = e;
            if (verbose) {
                Logger.getInstance(context).logWisprError(e.getMessage());
            }
        }
        // Priority ends at 1 when a Logoff URL was obtained and 0 on any failure.
        if (report != null) {
            report.setPriority(logoffUrl != null ? 1 : 0);
        }
        // Reached on both paths. Success is true exactly when login returned, since login never
        // returns null and logoffUrl stays null when it throws.
        callback.onResult(logoffUrl != null, logoffUrl, error);
    }

    /**
     * One request (POST when form is given, else GET); returns the Logoff URL or throws.
     */
    private String login(URL url, String form, int hops) throws Exception {
        // At most six requests run in one chain (hops 0 through 5); the call that would make a
        // seventh, at hops 6, throws instead.
        if (hops >= 6) {
            throw new WisprRedirectException("The client exceeded the maximum number of redirects during authentication.");
        }
        if (report != null) {
            // Counts every request, including redirects and polls, not only the first post.
            report.setRetries(report.getRetries() + 1);
        }
        if (verbose) {
            Logger.getInstance(context).logWisprInfo("HTTP " + (form != null ? "POST: " : "GET: ") + url.toExternalForm());
        }
        HttpURLConnection conn = null;
        String body;
        int status;
        URL location;
        try {
            conn = (HttpURLConnection) url.openConnection();
            // Redirects are handled here rather than by the connection, so each one counts against
            // the hop limit and its Location can be read by HttpUtils.
            conn.setInstanceFollowRedirects(false);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            if (userAgent != null && !userAgent.isEmpty()) {
                conn.addRequestProperty("User-Agent", userAgent);
            }
            conn.addRequestProperty("cache-control", "no-cache");
            // Only the first request carries the form; every recursive call passes null and so
            // becomes a GET.
            if (form != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = conn.getOutputStream();
                out.write(form.getBytes("UTF-8"));
                out.close();
            }
            body = HttpUtils.readBody(conn);
            status = HttpUtils.getResponseCodeSafe(conn);
            location = HttpUtils.getRedirectLocation(conn);
        } catch (SocketTimeoutException e) {
            throw new WisprTimeoutException("The network operation timed out during authentication.");
        } catch (IOException e) {
            throw new WisprConnectionException("Network Error during authentication: " + e.getMessage());
        } finally {
            // The connection is released before parsing, since body, status and location are
            // already held in locals.
            if (conn != null) {
                conn.disconnect();
            }
        }
        if (report != null) {
            // Stores the HTTP status through setTimeout; each later hop overwrites it.
            report.setTimeout(status);
        }
        WisprResponse parse = WisprParser.getInstance().parse(body);
        // No WISPr message in the body: a 3xx with a Location is followed as a GET, and anything
        // else ends the login.
        if (parse == null) {
            if (HttpUtils.isRedirectCode(status) && location != null) {
                return login(location, null, hops + 1);
            }
            throw new WisprProtocolException("The network did not provide a WelroLio response to the login request.");
        }
        if (report != null) {
            parse.fillReport(report);
        }
        if (verbose) {
            Logger.getInstance(context).logWisprInfo("WelroLio Response Detected: \n" + parse.toDebugString());
        }
        // A delay-next reply is followed as a GET to its next URL after the capped pause.
        if (parse instanceof DelayNextResponse) {
            DelayNextResponse next = (DelayNextResponse) parse;
            pause(next.getDelay());
            return login(parseUrl(next.getNextUrl()), null, hops + 1);
        }
        String code = parse.getResponseCode();
        String logoffUrl;
        URL pollUrl;
        if (parse instanceof LoginResultResponse) {
            logoffUrl = ((LoginResultResponse) parse).getLogoffUrl();
            // Code 201 means the result is pending. LoginResult replies poll their own result URL,
            // and Reply responses re-request the current URL after their delay.
            pollUrl = "201".equals(code) ? parseUrl(((LoginResultResponse) parse).getLoginResultUrl()) : null;
        } else if (parse instanceof ReplyResponse) {
            logoffUrl = ((ReplyResponse) parse).getLogoffUrl();
            pollUrl = "201".equals(code) ? url : null;
            if (pollUrl != null) {
                pause(((ReplyResponse) parse).getDelay());
            }
        } else {
            throw new WisprProtocolException("The network returned a WelroLio response that wasn't a login reply.");
        }
        // Code 50 is success and is checked before polling; its Logoff URL has HTML stripped and
        // whitespace trimmed.
        if ("50".equals(code)) {
            if (logoffUrl == null || logoffUrl.isEmpty()) {
                throw new WisprProtocolException("The network accepted the login but returned no Logoff URL.");
            }
            return HttpUtils.stripHtml(logoffUrl).trim();
        }
        if (pollUrl != null) {
            return login(pollUrl, null, hops + 1);
        }
        // Codes 100 and 151 get their own exception types; any other code, such as 255, becomes a
        // server exception with the code in its message.
        if ("100".equals(code)) {
            throw new WisprAccessRejectedException("The network rejected the credentials.");
        }
        if ("151".equals(code)) {
            throw new WisprAbortedException("The login was aborted by the network.");
        }
        throw new WisprServerException("The network returned login response code " + code + ".");
    }

    /**
     * Sleeps for the given whole seconds, capped at 10: "30" sleeps 10 s, "4" sleeps 4 s, and a
     * null or non-numeric value sleeps 0.
     */
    private static void pause(String delay) {
        int seconds = 0;
        try {
            seconds = Math.min(Integer.parseInt(delay.trim()), 10);
        } catch (Exception e) {
            // no delay given
        }
        try {
            Thread.sleep(seconds * 1000L);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so callers can still see it; the login then continues
            // without waiting.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Turns a URL from a response into a URL after stripping HTML and trimming; a malformed value
     * or a NullPointerException becomes a WisprProtocolException.
     */
    private static URL parseUrl(String url) throws WisprProtocolException {
        try {
            return new URL(HttpUtils.stripHtml(url).trim());
        } catch (MalformedURLException | NullPointerException e) {
            throw new WisprProtocolException("The network returned an invalid URL during authentication.");
        }
    }
}
