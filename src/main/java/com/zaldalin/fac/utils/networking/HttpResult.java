/*
 * Holds the outcome of one HTTP request: either a response whose body is read at once into a UTF-8
 * string, or the exception that stopped the request. The first constructor reads the entity,
 * unwrapping gzip when the Content-Encoding header says so, and stores any read failure as the
 * exception instead of throwing it. getJson parses the body on its first call and caches the
 * JSONObject for later calls.
 */
package com.zaldalin.fac.utils.networking;

import java.io.ByteArrayOutputStream;
import java.util.Properties;
import java.util.concurrent.CancellationException;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpRequestBase;
import org.json.JSONException;
import org.json.JSONObject;

import com.zaldalin.fac.utils.io.StreamUtils;

public class HttpResult {
    public static final String TAG = HttpResult.class.getSimpleName();

    private Properties params;
    private HttpRequestBase request;
    private HttpResponse response;
    private long requestTime;
    private long duration;

    private String body;
    private Exception exception;
    private JSONObject json;

    public HttpResult(Properties params, HttpRequestBase request, HttpResponse response, boolean readBody, long requestTime, long duration) {
        this.request = request;
        this.requestTime = requestTime;
        this.duration = duration;
        this.params = params;
        this.response = response;

        if (readBody) {
            // A response without an entity gets an empty body rather than null, so getJson then
            // throws a parse error instead of returning null.
            if (response.getEntity() != null) {
                boolean isGzip = isGzipped();
                try {
                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                    if(isGzip) {
                        GZIPInputStream inputStream = new GZIPInputStream(response.getEntity().getContent()) ;
                        StreamUtils.copyStream(inputStream, outputStream);
                        StreamUtils.closeQuietly(inputStream);
                    } else {
                        StreamUtils.copyStream(response.getEntity().getContent(), outputStream);
                    }
                    // If copying or decoding fails, body stays null and the failure is kept in
                    // exception.
                    body = outputStream.toString("UTF-8");
                    StreamUtils.closeQuietly(outputStream);
                } catch (Exception e) {
                    exception = e;
                }
            } else {
                body = "";
            }
        }
    }

    /**
     * Used when no response exists, so response stays null here and isGzipped must only be called
     * on results from the first constructor.
     */
    public HttpResult(HttpRequestBase request, Exception ex) {
        this.request = request;
        exception = ex;
    }

    public boolean isGzipped() {
        boolean isGZip = false;
        Header encodingHeader = response.getFirstHeader("Content-Encoding");
        if(encodingHeader != null) {
            // The match is exact and case-sensitive, so a value such as "GZIP" or "gzip, br" is
            // read as plain content.
            isGZip = encodingHeader.getValue().equals("gzip");
        }
         return isGZip;
    }

    public Exception getException() {
        return exception;
    }

    public boolean isCancelled() {

        Exception getException = getException();
        // Results built by NetworkRequests get a CancellationException when the task outlives its
        // timeout, because get on a cancelled future throws it.
        return getException != null && getException instanceof CancellationException;
    }

    public String getBody() {
        return body;
    }

    public JSONObject getJson() throws JSONException {

        if (json == null) {
            if (body == null) {
                return null;
            }
            try {
                json = new JSONObject(body.trim());
            } catch (JSONException e) {
                // Skip any leading garbage before the first JSON bracket
                int idx = body.indexOf("{");
                int idx2 = body.indexOf("[");

                // Picks whichever bracket comes first: with "{" at index 5 and "[" at index 2, idx
                // ends as 2; if only one is present, that one is used.
                if (idx == -1) {
                    idx = idx2;
                } else if (idx2 != -1 && idx >= idx2) {
                    idx = idx2;
                }

                // If the body has no "{" or "[", the original parse error is rethrown. A body
                // that starts with "[" still fails, because JSONObject rejects arrays.
                if (idx == -1) {
                    throw e;
                }
                // If this second parse also fails, its JSONException reaches the caller and json
                // stays null, so the next call parses again.
                json = new JSONObject(body.substring(idx).trim());
            }

        }

        return json;
    }
}
