/*
 * Wraps the outcome of one HTTP request: either a response, with its body optionally read eagerly
 * into a string, or the exception that stopped the request. HttpUtil and RequestTask build it
 * right after client.execute, so the body is read while the connection is still open. Later calls
 * only read the stored fields, except getJson, which parses the body once and caches the result.
 */
package app.net;

import java.io.ByteArrayOutputStream;
import java.util.Properties;
import java.util.concurrent.CancellationException;
import java.util.zip.GZIPInputStream;

import app.util.StreamUtils;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpRequestBase;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpResult {

	public static final String TAG = HttpResult.class.getSimpleName();
	
	private HttpResponse response;
	private Exception exception;
	private HttpRequestBase request;
	private JSONObject json;
	private Properties requestProperties;
	private String body;
	private String userAgent;
	private long startTime;
	private long elapsedMs;

	/**
	 * When readBody is true, the whole entity is read here. A read or decode failure is stored in
	 * exception instead of being thrown, and body stays null.
	 */
	public HttpResult(String userAgent,Properties requestProperties,HttpRequestBase request, HttpResponse response, boolean readBody, long time , long elapsed) {
		this.userAgent = userAgent;
		this.request = request;
		this.startTime = time;
		this.elapsedMs = elapsed;
		this.requestProperties = requestProperties;
		this.response = response;
		if (readBody) {
			if (response.getEntity() != null) {
				// Content-Encoding decides whether the stream is wrapped in a GZIPInputStream. A
				// gzip header on a plain body makes the GZIPInputStream constructor throw, and
				// that exception is stored.
				boolean isGzip = isGzipEncoded();
				try {
					ByteArrayOutputStream os = new ByteArrayOutputStream();
					if (isGzip) {
						GZIPInputStream input = new GZIPInputStream(response.getEntity().getContent());
						StreamUtils.copyStream(input, os);
						StreamUtils.closeQuietly(input);
					} else {
						StreamUtils.copyStream(response.getEntity().getContent(),os);					
					}
					// Always decoded as UTF-8, whatever charset the response declares. This works
					// after copyStream has closed os, because closing a ByteArrayOutputStream has
					// no effect.
					body = os.toString("UTF-8");	
					StreamUtils.closeQuietly(os);
				} catch (Exception e) {
					this.exception = e;					
				} 
			} else {
				// With no entity the body is the empty string, not null. getJson then tries to
				// parse "" and throws.
				body = "";
			}
		}		
	}

	/**
	 * Used for failed requests. response stays null, so getStatusCode returns -1 and
	 * getHeaderOrDefault returns its default.
	 */
	public HttpResult(String userAgent, HttpRequestBase request, Exception e) {
		this.userAgent = userAgent;
		this.request = request;
		this.exception = e;
	}

	public String getHeaderOrDefault(String headername, String defaultvalue) {
		String value = defaultvalue;
		try {
			// A missing header (empty array) or a null response throws here. The catch turns both
			// into the default value.
			value = response.getHeaders(headername)[0].getValue();
		} catch (Exception e) {
		}

		return value;
	}

	public boolean isGzipEncoded() {
		boolean result = false;
		Header contentEncoding = response.getFirstHeader("Content-Encoding");
		if (contentEncoding != null) {
			// The match is exact and case-sensitive, so "x-gzip" or "GZIP" counts as not gzip.
			result = contentEncoding.getValue().equals("gzip");
		}
		return result;
	}

	public Exception getException() {
		return this.exception;
	}

	public boolean isCancelled() {
		Exception e = getException();
		// True when the request was cancelled, as happens when postFormWithTimeout's deadline
		// passes.
		boolean isCancelled = e != null && e instanceof CancellationException;
		return isCancelled;
	}

	public int getStatusCode() {
		int statusCode = -1;
		if (response != null) {
			StatusLine sl = response.getStatusLine();
			statusCode = sl.getStatusCode();
		}
		return statusCode;
	}

	public String getBody() {
		return body;
	}

	public JSONObject getJson() throws JSONException {
		if (json == null) {
			
			// A null body (readBody false, or a read failure) gives null rather than an exception,
			// and nothing is cached.
			if(body==null)
				return null;
			
			try {
				String json_string = body.trim();
				json = new JSONObject(json_string);
			} catch (JSONException e) {
				// On a parse failure the parser retries from the first '{' or '['; if no bracket is
				// found, the original JSONException is rethrown. For "ok{...}" the retry starts at index 2.
				int start_index = body.indexOf("{");
				int start_index2 = body.indexOf("[");
				if (start_index == -1) {
					start_index = start_index2;
				} else if (start_index2 != -1 && start_index >= start_index2) {
					start_index = start_index2;
				}
				if (start_index == -1) {
					throw e;
				}
				json = new JSONObject(body.substring(start_index).trim());
			}
		}
		return json;
	}

	@Override
	public String toString() {
		String value;
		
		if (getException() != null) {
			if (request != null) {
				value = "WrappedHttpResponse " + request.getRequestLine() + " : return EXCEPTION : " + exception.getMessage();
			} else {
				value = "WrappedHttpResponse return EXCEPTION : " + exception.getMessage();
			}
		} else {
			value = "WrappedHttpResponse " + request.getRequestLine() + " (UA=" + userAgent + "), returns: " + response.getStatusLine();
		}
			
		return value;
	}
}
