/*
 * Performs a single GET request as a Callable, so HttpUtil.postFormWithTimeout can run it on an
 * executor and cancel it at a deadline. Every outcome, success or failure, comes back as an
 * HttpResult.
 */
package app.net;

import java.util.Properties;
import java.util.concurrent.Callable;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class RequestTask implements Callable<HttpResult> {

	String url;
	long timeout;
	Properties params;
	String userAgent;	
	HttpResult result = null;

	public RequestTask(String userAgent, String url, Properties params,	long timeout) {
		this.userAgent = userAgent;
		this.url = url;
		this.params = params;
		this.timeout = timeout;
	}

	public HttpResult execute() {
		HttpGet request = null;
		try {
			long start = System.currentTimeMillis();
			DefaultHttpClient client = HttpUtil.createHttpClient(userAgent, timeout);
			request = new HttpGet(url);
			// Copies the client's timeout, user-agent and redirect settings onto the request
			// itself.
			request.setParams(client.getParams());
			request.addHeader("Accept-Encoding", "gzip,deflate");
			HttpResponse response = client.execute(request);
			long elapsed = System.currentTimeMillis() - start;
			result = new HttpResult(userAgent, params, request, response,	true, start, elapsed);
		} catch (Exception e) {
			// request is still null if the HttpGet constructor threw, for example on a malformed
			// URL, so toString omits the request line.
			result = new HttpResult(userAgent, request, e);
		}		
		return result;
	}
	@Override
	public HttpResult call() {
		return execute();
	}
}
