/*
 * Receives a download's progress, error and finished file path, keyed by dataset id.
 */
package com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.download;

public interface DownloadListener {
  void onProgress(float progress, String key);

  void onError(Exception exception, String key);

  void onComplete(String filePath, String key);
}
