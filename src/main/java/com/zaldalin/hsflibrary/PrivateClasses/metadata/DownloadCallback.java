/*
 * Receives a dataset download's errors, finished file path and progress, keyed by dataset id.
 */
package com.zaldalin.hsflibrary.PrivateClasses.metadata;

public interface DownloadCallback {
  void onError(Exception exception, String key);

  void onComplete(String datasetPath, String key);

  void onProgress(float progress, String key);
}
