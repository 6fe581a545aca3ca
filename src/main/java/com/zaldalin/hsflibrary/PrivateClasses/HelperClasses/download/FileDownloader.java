/*
 * Downloads one URL with Apache HttpClient, inflates a gzip-encoded response into a local file and
 * reports progress, errors and completion to a DownloadListener under the dataset id. The
 * constructor calls start() at once. start() resets the authRetries counter shared with
 * AuthInterceptor and then runs download(), so the whole transfer finishes on the constructing
 * thread before the constructor returns. Each request passes through AuthInterceptor first, which
 * reads that counter and the credentials registered on the client.
 */
package com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.HttpResponse;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;

public class FileDownloader {

  private String url;
  private long fileSize;
  private String filePath;

  String datasetId;
  DownloadListener listener;

  private float progress;
  /**
   * Counts decompressed bytes written so far; it is a float so the progress division below is done
   * in floating point.
   */
  private float bytesDownloaded;

  // Authentication Interceptor
  int authRetries = 0;
  /**
   * Given this instance so it can read and bump authRetries and report errors through listener.
   */
  HttpRequestInterceptor authInterceptor = new AuthInterceptor(this);

  public FileDownloader(
      URL url, long fileSize, String filePath, String datasetId, DownloadListener listener) {
    this.fileSize = fileSize;
    this.datasetId = datasetId;
    this.listener = listener;
    this.filePath = filePath;
    // The full download runs before the constructor returns.
    this.start(url, filePath);
  }

  private void download(URL url) {
    progress = 0;
    bytesDownloaded = 0;
    this.url = url.toString();
    HttpUriRequest request = new HttpGet(this.url);
    // Only gzip responses are accepted; any other Content-Encoding ends in onError below.
    request.addHeader("Accept-Encoding", "gzip");
    DefaultHttpClient httpClient = new DefaultHttpClient();

    UsernamePasswordCredentials creds = new UsernamePasswordCredentials("USERNAME", "PASSWORD");
    httpClient.getCredentialsProvider().setCredentials(new AuthScope(url.getHost(), url.getPort()), creds);
    // Index 0 puts this interceptor ahead of any other request interceptors on the client.
    httpClient.addRequestInterceptor(authInterceptor, 0);

    HttpResponse httpResponse;

    try {
      httpResponse = httpClient.execute(request);
    } catch (ClientProtocolException cpe) {
      listener.onError(cpe, datasetId);
      return;
    } catch (IOException ioe) {
      listener.onError(ioe, datasetId);
      return;
    }

    InputStream result;
    try {
      result = httpResponse.getEntity().getContent();
    } catch (IllegalStateException ise) {
      listener.onError(ise, datasetId);
      return;
    } catch (IOException ioe) {
      listener.onError(ioe, datasetId);
      return;
    }

    final int BUFFEROVER = (5 * 1024 * 1024); // 5mb
    // A fresh 5 MB buffer is allocated for each download.
    byte[] buffer = new byte[BUFFEROVER];

    int n;

    Header contentEncoding = httpResponse.getFirstHeader("Content-Encoding");
    if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {

      try {
        GZIPInputStream gzipInputStream = new GZIPInputStream(result);

        File outputFile = new File(this.filePath);
        outputFile.createNewFile();
        FileOutputStream fileOutput = new FileOutputStream(this.filePath);

        try {
          while (true) {
            n = gzipInputStream.read(buffer);
            if (n == -1) {
              break;
            }
            fileOutput.write(buffer, 0, n);

            bytesDownloaded += n;
            // Percentage of the expected size, e.g. 250 bytes of a 1000-byte fileSize gives 100 *
            // 0.25 = 25.0; it passes 100 if more bytes arrive than fileSize, and a fileSize of 0
            // yields Infinity or NaN.
            progress = 100 * (bytesDownloaded / this.fileSize);

            this.listener.onProgress(progress, this.datasetId);
          }
        } finally {
          // Streams are closed whether the loop ends normally or throws; a read or write
          // IOException then reaches onError instead of onComplete.
          gzipInputStream.close();
          fileOutput.flush();
          fileOutput.close();
          result.close();
        }
        // Reached only after the whole stream was read and the file closed.
        this.listener.onComplete(filePath, datasetId);
      } catch (IOException ioe) {
        listener.onError(ioe, datasetId);
      }
    } else {
      listener.onError(
          new Exception("Result Header Content Encoding value was not gzip format."), datasetId);
    }
  }

  public void start(URL url, String filePath) {
    this.filePath = filePath;
    // Resetting the counter lets AuthInterceptor set up credentials again for this new download.
    authRetries = 0;
    download(url);
  }
}
