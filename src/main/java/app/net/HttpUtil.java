/*
 * Sends HTTP requests with Apache HttpClient and wraps the outcome in HttpResult. postForm sends a
 * URL-encoded POST on the calling thread. postFormWithTimeout runs a RequestTask on its own
 * single-thread executor and bounds the whole call with a deadline. Both build a fresh client for
 * each call through createHttpClient, so no connection state is shared between calls.
 */
package app.net;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpUtil {

	public static HttpResult postForm(String userAgent, String url,	Properties props, int timeout, boolean readBody) throws IOException {
		DefaultHttpClient client = createHttpClient(userAgent, timeout);
		HttpPost http = new HttpPost(url.trim());
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		// Each key is cast to String, so a Properties object holding a non-String key throws
		// ClassCastException before anything is sent.
		for (Object s : props.keySet()) {
			String key = (String) s;
			String value = props.getProperty(key);
			nvps.add(new BasicNameValuePair(key, value));
		}
		http.setEntity(new UrlEncodedFormEntity(nvps, "UTF-8"));
		http.addHeader("Accept-Encoding", "gzip,deflate");
		long startTime = System.currentTimeMillis();
		HttpResponse response = client.execute(http);
		// elapsed covers only execute(), not reading the body, which the HttpResult constructor
		// does afterwards.
		long result = System.currentTimeMillis() - startTime;
		HttpResult wrappedResponse = new HttpResult(userAgent, props, http, response, readBody, startTime, result);
		return wrappedResponse;
	}

	public static HttpResult postFormWithTimeout(String userAgent, String url,	Properties props, long timeout) {
		// Although props is passed in, RequestTask sends a GET with no parameters. The properties
		// are only stored on the resulting HttpResult.
		List<RequestTask> tasks = Arrays.asList(new RequestTask(userAgent, url.trim(), props, timeout));
		ExecutorService executor = Executors.newSingleThreadExecutor();
		try {
			// invokeAll cancels the task if it hasn't finished within timeout ms. The same value
			// also sets the client's connect and socket timeouts, so with 5000 a stalled request
			// is cut off after 5000 ms either way.
			List<Future<HttpResult>> futures = executor.invokeAll(tasks, timeout, TimeUnit.MILLISECONDS);
			executor.shutdown();

			Future<HttpResult> first = futures.get(0);
			HttpResult haveResult;
			try {
				haveResult = first.get();
			} catch (Exception e) {
				// A cancelled or failed task becomes an exception result with a null request.
				// After a timeout, isCancelled() is true.
				haveResult = new HttpResult(userAgent, null, e);
			}
			return haveResult;

		} catch (InterruptedException e) {
		}
		// Reached only if the calling thread is interrupted while waiting, so callers must handle
		// null.
		return null;
	}

	/**
	 * Create clients to deal with timeouts
	 */
	static DefaultHttpClient createHttpClient(String userAgent, long timeout) {
		HttpParams my_httpParams = new BasicHttpParams();
		// The long timeout is narrowed to int here. Values above Integer.MAX_VALUE wrap around.
		HttpConnectionParams.setConnectionTimeout(my_httpParams, (int) timeout);
		HttpConnectionParams.setSoTimeout(my_httpParams, (int) timeout);
		my_httpParams.setParameter("http.connection.timeout", timeout);
		my_httpParams.setParameter("http.socket.timeout", timeout);
		HttpConnectionParams.setConnectionTimeout(my_httpParams, (int) timeout);
		HttpConnectionParams.setSoTimeout(my_httpParams, (int) timeout);		
		// Redirects are not followed, so a 3xx status comes back to the caller as it is.
		my_httpParams.setParameter("http.protocol.handle-redirects", false);
		my_httpParams.setParameter(CoreProtocolPNames.USER_AGENT, userAgent);		
		DefaultHttpClient client = new DefaultHttpClient(my_httpParams);
		return client;
	}
}
