/*
 * Captures one HTTP exchange: either the request, response and decoded body, or the request and
 * the exception that ended it. The body is read once in the constructor, unzipped when the server
 * marks it gzip, and parsed into JSON later by getJson. getBody returns null whenever no body
 * could be read, which ConnectionCheckTask treats as failure.
 */
package com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.util;

import java.io.ByteArrayOutputStream;
import java.util.Properties;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpRequestBase;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpResponseWrapper {
    private HttpRequestBase request;
    private HttpResponse response;

    private Properties properties;
    private String body;
    private Exception error;

    private long startTime;
    private long duration;
    private JSONObject json;
    private String userAgent;

    public final static String TAG = HttpResponseWrapper.class.getSimpleName();

    /**
     * For a received response; the body is read when readResponse is set
     */
    public HttpResponseWrapper(Properties properties, HttpRequestBase request, HttpResponse response, boolean readResponse,
                               long startTime, long duration) {
        this.request = request;
        this.startTime = startTime;
        this.duration = duration;
        this.properties = properties;
        this.response = response;

        // With readResponse false, body stays null. A missing entity gives an empty body, and a
        // read failure leaves body null and stores the exception in error.
        if (readResponse) {
            if (response.getEntity() != null) {
                boolean isGZipped = isGzipped();

                try {
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    if (isGZipped) {
                        GZIPInputStream gzipInputStream = new GZIPInputStream(response.getEntity().getContent());
                        StreamUtils.copy(gzipInputStream, stream);
                        StreamUtils.closeQuietly(gzipInputStream);
                    } else
                        StreamUtils.copy(response.getEntity().getContent(), stream);

                    // copy has already closed stream, but closing a ByteArrayOutputStream has no
                    // effect, so its bytes are still readable here.
                    this.body = stream.toString("UTF-8");

                    StreamUtils.closeQuietly(stream);
                } catch (Exception e) {
                    this.error = e;
                }
            } else
                this.body = "";
        }
    }

    /**
     * For an exception
     */
    public HttpResponseWrapper(HttpRequestBase request, Exception error) {
        // response and body stay null here, so getBody returns null and isGzipped cannot be
        // called.
        this.request = request;
        this.error = error;
    }

    public boolean isGzipped() {
        boolean result = false;

        Header header = this.response.getFirstHeader("Content-Encoding");

        if (header != null) {
            String value = header.getValue();
            // Exact, case-sensitive match: only "gzip" turns on decompression.
            result = value.equals("gzip");
        }

        return result;
    }

    public Exception getError() {
        return this.error;
    }

    public String getBody() {
        return this.body;
    }

    /**
     * Parses the body and caches the result on the first success. A null body gives null, and
     * malformed text throws JSONException without caching, so the next call parses again.
     */
    public JSONObject getJson() throws JSONException {
        if (this.json == null) {
            if (this.body == null)
                return null;

            String trimmed = this.body.trim();
            this.json = new JSONObject(trimmed);
        }

        return this.json;

    }

    @Override
    public String toString() {
        String result;

        // An error takes precedence over any response; without one, request and response must both
        // be present.
        if (getError() != null)
            if (request != null)
                result = "WrappedHttpResponse " + request.getRequestLine() + " : return EXCEPTION : " + this.error.getMessage();
            else
                result = "WrappedHttpResponse return EXCEPTION : " + this.error.getMessage();
        else
            result = "WrappedHttpResponse " + request.getRequestLine() + " (UA=" + this.userAgent + "), returns: "
                    + this.response.getStatusLine();

        return result;
    }
}
