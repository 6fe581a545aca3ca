/*
 * Starts a dataset download in the background. It builds a local path inside the download
 * directory. File names that resolve outside that directory, and malformed download URLs, are
 * reported through the callback's onError. Otherwise a DownloadTask is submitted to the shared
 * pool. The callback is kept in a field that DownloadForwarder reads each time an event fires, so
 * a later download() call redirects the events of tasks still running.
 */
package com.zaldalin.hsflibrary.PrivateClasses.metadata;

import android.content.Context;

import com.zaldalin.hsflibrary.PrivateClasses.ErrorCode;
import com.zaldalin.hsflibrary.PrivateClasses.LibraryException;
import com.zaldalin.hsflibrary.PrivateClasses.datasets.DatasetFileStore;
import com.zaldalin.hsflibrary.PrivateClasses.executor.TaskExecutor;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFDataSet;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

public class DatasetDownloader {

  private Context context;
  DownloadCallback listener;

  public DatasetDownloader(Context context) {
    this.context = context;
  }

  public void download(HSFDataSet dataset, DownloadCallback listener) {

    this.listener = listener;

    DatasetFileStore store = new DatasetFileStore(this.context);
    String downloadDirectory = store.getDownloadDirectory();

    String localPath = downloadDirectory + dataset.getFileName();
    if (!isInsideDirectory(downloadDirectory, localPath)) {
      listener.onError(new LibraryException(ErrorCode.DATASET_INSTALLATION_ERROR,"Invalid file name : "+ dataset.getFileName()),dataset.getDatasetID());
      return;
    }
    URL url = null;

    try {
      url = new URL(dataset.getDownloadPath());
    } catch (MalformedURLException e) {
      listener.onError(new LibraryException(ErrorCode.DATASET_INSTALLATION_ERROR,"Malformed URL : "+ dataset.getDownloadPath()),dataset.getDatasetID());
      return;
    }

    // Returns at once; progress and results arrive later from a pool thread.
    TaskExecutor.getInstance().submitToPool(new DownloadTask(this,url,dataset,localPath));
  }

  private static boolean isInsideDirectory(String directory, String path) {
    try {
      String base = new File(directory).getCanonicalPath();
      String target = new File(path).getCanonicalPath();
      // Canonical paths resolve ".." and links, so "../x" fails; the trailing separator stops
      // "/dl2/x" from matching base "/dl", and the directory itself also fails.
      String prefix = base.endsWith(File.separator) ? base : base + File.separator;
      return target.startsWith(prefix);
    } catch (IOException e) {
      return false;
    }
  }
}
