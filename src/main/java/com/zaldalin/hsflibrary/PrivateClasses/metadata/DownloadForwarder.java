/*
 * Passes FileDownloader's DownloadListener events, arguments unchanged, to the DownloadCallback
 * currently stored on the task's DatasetDownloader. The callback is looked up at each event, not
 * captured when the forwarder is built.
 */
package com.zaldalin.hsflibrary.PrivateClasses.metadata;

import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.download.DownloadListener;

class DownloadForwarder implements DownloadListener {

  final DownloadTask task;

  DownloadForwarder(DownloadTask owner) {
    this.task = owner;
  }

  @Override
  public void onProgress(float progress, String key) {
         this.task.owner.listener.onProgress(progress,key);
  }

  @Override
  public void onError(Exception exception, String key) {
    this.task.owner.listener.onError(exception,key);
  }

  @Override
  public void onComplete(String filePath, String key) {
    this.task.owner.listener.onComplete(filePath, key);
  }
}
