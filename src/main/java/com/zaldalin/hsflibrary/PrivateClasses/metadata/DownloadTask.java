/*
 * Pool job that downloads one dataset to its already-checked local path.
 */
package com.zaldalin.hsflibrary.PrivateClasses.metadata;

import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.download.FileDownloader;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFDataSet;

class DownloadTask implements Runnable {
  final java.net.URL url;
  final HSFDataSet dataset;
  final DatasetDownloader owner;
  final String localPath;

  DownloadTask(DatasetDownloader owner,java.net.URL url, HSFDataSet dataset, String localPath) {
    this.owner = owner;
    this.url = url;
    this.dataset = dataset;
    this.localPath = localPath;
  }

  @Override
  public void run() {
    // FileDownloader's constructor performs the whole download on this thread; its events go
    // through a DownloadForwarder to the owning DatasetDownloader's callback.
    new FileDownloader(this.url, dataset.getFileSize(), localPath, dataset.getDatasetID(), new DownloadForwarder(this));
  }
}
