/*
 * Callable that performs one GET for NetworkRequests.execute. fetch turns params into a query
 * string on url, builds a client with the task's timeout, times the call and wraps the response or
 * the exception in an HttpResult, which it also keeps in result.
 */
package com.zaldalin.fac.utils.networking;

import java.net.URLEncoder;
import java.util.Properties;
import java.util.concurrent.Callable;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class RequestTask implements Callable {

    String url;
    Properties params;
    long timeout;
    HttpResult result = null;

    public RequestTask(String url, Properties params, long timeout) {
        this.url = url;
        this.params = params;
        this.timeout = timeout;
    }

    public HttpResult fetch() {
        DefaultHttpClient client = null;
        HttpGet get = null;

        try {
            long requestTime = System.currentTimeMillis();
            client = NetworkRequests.createClient(timeout);
            if (params != null && params.size() != 0) {
                boolean isFirst = true;
                // Properties does not fix key order, so parameter order in the query can vary;
                // keys are appended without encoding, only values are encoded.
                for (Object key : params.keySet()) {

                    String value = params.getProperty((String) key);
                    // getProperty gives null for a non-String value and encode then throws, so
                    // that failure becomes the result's exception.
                    value = URLEncoder.encode(value, "UTF-8");

                    if (isFirst) {
                        // The url field itself is extended, so a second fetch on the same task
                        // would append the parameters again.
                        url += "?";
                        isFirst = false;
                    } else {
                        url += "&";
                    }

                    url += key + "=" + value;
                }
            }
            get = new HttpGet(url);
            get.setParams(client.getParams());
            get.addHeader("Accept-Encoding", "gzip,deflate");

            HttpResponse response = client.execute(get);
            // The duration ends when execute returns the response; the body is read afterwards in
            // the HttpResult constructor and is not counted.
            long duration = System.currentTimeMillis() - requestTime;

            result = new HttpResult(params, get, response, true, requestTime, duration);
        } catch (Exception e) {
            // get is still null if the failure happened before the request was built.
            result = new HttpResult(get, e);
        }

        return result;

    }

    @Override
    public Object call() {
        return fetch();
    }

}
