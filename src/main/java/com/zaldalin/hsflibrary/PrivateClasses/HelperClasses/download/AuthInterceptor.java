/*
 * Adds preemptive Basic authentication to a FileDownloader's requests and limits how many requests
 * get it. Before each request it checks the downloader's shared authRetries counter. While the
 * count allows, it looks up the credentials registered for the target host and port and installs
 * them with a Basic scheme. Once the count is used up, it reports an authentication error through
 * the downloader's listener.
 */
package com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.download;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.AuthState;
import org.apache.http.auth.Credentials;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.impl.auth.BasicScheme;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

// Create our own authentication interceptor
class AuthInterceptor implements HttpRequestInterceptor {

  /**
   * Owning downloader; its authRetries, listener and datasetId are read and written here.
   */
  final FileDownloader downloader;

  AuthInterceptor(FileDownloader ownerInstance) {
    downloader = ownerInstance;
  }

  public void process(HttpRequest request, HttpContext context) {
    // start() resets the counter to 0, so the first two requests get set up (seeing 0, then 1) and
    // the third, seeing 2, only reports the error.
    if (downloader.authRetries > 1) {
      downloader.listener.onError(new Exception("Authentication Error Fail"), downloader.datasetId);
    } else {
      downloader.authRetries++;

      AuthState authState = (AuthState) context.getAttribute(ClientContext.TARGET_AUTH_STATE);
      CredentialsProvider credsProvider = (CredentialsProvider) context.getAttribute(ClientContext.CREDS_PROVIDER);
      HttpHost targetHost = (HttpHost) context.getAttribute(ExecutionContext.HTTP_TARGET_HOST);

      // If no auth scheme avaialble yet, try to initialize it
      if (authState.getAuthScheme() == null) {
        AuthScope authScope = new AuthScope(targetHost.getHostName(), targetHost.getPort());
        Credentials creds = credsProvider.getCredentials(authScope);
        if (creds != null) {
          authState.setAuthScheme(new BasicScheme());
          authState.setCredentials(creds);
        }
      }
    }
  }
}
