/*
 * Runs one HTTP GET as a Callable so HttpHelper can bound it with an executor timeout. fetch turns
 * params into a query string and sends the request through a client built with the same timeout.
 * It returns a wrapper in every case: the read response, or the exception that stopped it.
 */
package com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.util;

import java.net.URLEncoder;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.Callable;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class HttpGetCallable implements Callable<HttpResponseWrapper> {
    HttpResponseWrapper response = null;
    String url;
    Properties params;
    long timeout;

    public HttpGetCallable(String url, Properties params, long timeout) {
        this.url = url;
        this.params = params;
        this.timeout = timeout;
    }

    public HttpResponseWrapper fetch() {
        HttpGet httpget = null;
        try {
            long startTime = System.currentTimeMillis();
            DefaultHttpClient client = HttpHelper.createClient(timeout);

            if (params != null && params.size() != 0) {
                boolean first = true;

                for (String pKey : (Set<String>) (Set) params.keySet()) {
                    String value = (String) params.getProperty(pKey);

                    if (first) {
                        url += "?";
                        first = false;
                    }
                    else
                        url += "&";

                    url += pKey + "=" + URLEncoder.encode(value, "UTF-8");
                }
            }

            httpget = new HttpGet(url);
            // Copies the client's timeout and redirect settings onto the request.
            httpget.setParams(client.getParams());

            httpget.addHeader("Accept-Encoding", "gzip,deflate");

            HttpResponse httpResponse = client.execute(httpget);
            long duration = System.currentTimeMillis() - startTime;

            response = new HttpResponseWrapper(params, httpget, httpResponse, true, startTime, duration);

            return response;
        } catch (Exception e) {
            response = new HttpResponseWrapper(httpget, e);
            return response;
        }
    }

    @Override
    public HttpResponseWrapper call() {

        return fetch();
    }
}
