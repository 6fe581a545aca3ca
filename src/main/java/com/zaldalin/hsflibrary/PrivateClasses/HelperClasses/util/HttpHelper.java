/*
 * Static HTTP helpers built on the Apache client. execute sends a form-encoded POST and lets
 * exceptions through. executeWithTimeout runs a GET from HttpGetCallable on a new single-thread
 * executor under an overall deadline. createClient builds the client both of them use, with
 * connection and socket timeouts set and redirects turned off.
 */
package com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpHelper {

    /**
     * args must be non-null, and each property becomes one form field. Network exceptions
     * propagate, and readResponse decides whether the body is read into the wrapper.
     */
    public static HttpResponseWrapper execute(String address, Properties args, int timeout, boolean readResponse)
            throws ClientProtocolException, IOException {

        HttpClient client = createClient(timeout);
        HttpPost method = new HttpPost(address.trim());

        List<BasicNameValuePair> data = new ArrayList<BasicNameValuePair>();
        Set<String> keySet = (Set<String>) (Set) args.keySet();

        for (String key : keySet) {
            String value = args.getProperty(key);
            data.add(new BasicNameValuePair(key, value));
        }

        UrlEncodedFormEntity entity = new UrlEncodedFormEntity(data, "UTF-8");
        method.setEntity(entity);

        method.addHeader("Accept-Encoding", "gzip,deflate");

        long startTime = System.currentTimeMillis();
        HttpResponse response = client.execute(method);
        long duration = System.currentTimeMillis() - startTime;

        HttpResponseWrapper wrappedResponse = new HttpResponseWrapper(args, method, response, readResponse, startTime, duration);

        return wrappedResponse;
    }

    public static HttpResponseWrapper executeWithTimeout(String url, Properties data, long timeout) {
        HttpGetCallable getCallable = new HttpGetCallable(url.trim(), data, timeout);
        List<HttpGetCallable> callableList = Arrays.asList(getCallable);

        ExecutorService service = Executors.newSingleThreadExecutor();
        HttpResponseWrapper result = null;

        try {
            // invokeAll waits at most timeout ms and cancels the task if it has not finished. The
            // same value also bounds each connect and read in createClient, so with 15000 the
            // caller waits no more than about 15 seconds.
            List<Future<HttpResponseWrapper>> futures = service.invokeAll(callableList, timeout, TimeUnit.MILLISECONDS);
            service.shutdown();
            Future<HttpResponseWrapper> future = futures.get(0);

            try {
                // A cancelled or failed task makes get throw; the result is then a wrapper with no
                // request and that exception, and its body stays null.
                result = future.get();
            } catch (Exception e) {
                result = new HttpResponseWrapper(null, e);
            }
        } catch (InterruptedException e) {
            // interrupted: no result
        }

        // result stays null only when the waiting thread was interrupted.
        return result;
    }

    static DefaultHttpClient createClient(long timeout) {
        HttpParams httpParameters = new BasicHttpParams();
        // Values above Integer.MAX_VALUE wrap when narrowed to int.
        int connectionTimeout = (int) timeout;
        HttpConnectionParams.setConnectionTimeout(httpParameters, connectionTimeout);
        HttpConnectionParams.setSoTimeout(httpParameters, connectionTimeout);

        // These are the keys the HttpConnectionParams setters write. The raw calls store Long
        // values over their ints, and the setters below put int values back, so this order leaves
        // int timeouts in place.
        httpParameters.setParameter("http.connection.timeout", timeout);
        httpParameters.setParameter("http.socket.timeout", timeout);

        HttpConnectionParams.setConnectionTimeout(httpParameters, connectionTimeout);
        HttpConnectionParams.setSoTimeout(httpParameters, connectionTimeout);

        //Disable redirect handling
        httpParameters.setParameter("http.protocol.handle-redirects", false);


        // With redirects off, a 3xx reply is handed back to the caller as the response instead of
        // being followed.
        DefaultHttpClient client = new DefaultHttpClient(httpParameters);

        return client;
    }
}
