/*
 * Runs one HTTP GET on a new single-thread executor and waits at most the given timeout for it,
 * turning failures after submission into an HttpResult that carries the exception. createClient
 * builds the Apache client that RequestTask uses, with the same timeout for connecting and for
 * socket reads, and with redirects not followed.
 */
package com.zaldalin.fac.utils.networking;

import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class NetworkRequests {

    public static HttpResult execute(String urlString, Properties params, long timeout) {
        RequestTask task = new RequestTask(urlString.trim(), params, timeout);
        List tasks = Arrays.asList(task);

        ExecutorService executor = Executors.newSingleThreadExecutor();
        HttpResult result = null;

        List<Future<HttpResult>> futures;

        try {
            // invokeAll cancels the task if it has not finished within timeout milliseconds, so
            // the later get throws CancellationException.
            futures = executor.invokeAll(tasks, timeout, TimeUnit.MILLISECONDS);
            executor.shutdown();
        } catch (InterruptedException e) {
            // An interrupt returns null rather than an HttpResult, so callers must handle a null
            // result.
            return result;
        }

        Future<HttpResult> future = futures.get(0);
        try {
            result = future.get();
        } catch (Exception e) {
            // The request is not reachable from the future, so the result carries only the
            // exception.
            result = new HttpResult(null, e);
        }

        return result;
    }

    static DefaultHttpClient createClient(long timeout) {
        HttpParams httpParameters = new BasicHttpParams();
        // The cast keeps only the low 32 bits, so timeouts must fit in an int to mean the same
        // milliseconds.
        int timeoutInt = (int) timeout;
        HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutInt);
        HttpConnectionParams.setSoTimeout(httpParameters, timeoutInt);

        httpParameters.setParameter("http.connection.timeout", timeout);
        httpParameters.setParameter("http.socket.timeout", timeout);

        HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutInt);
        HttpConnectionParams.setSoTimeout(httpParameters, timeoutInt);
        // With redirects off, a 3xx response is returned to the caller as it is.
        httpParameters.setParameter("http.protocol.handle-redirects", false);

        return new DefaultHttpClient(httpParameters);
    }

}
