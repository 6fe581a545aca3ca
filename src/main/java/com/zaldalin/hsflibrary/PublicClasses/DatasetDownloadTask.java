package com.zaldalin.hsflibrary.PublicClasses;

import com.zaldalin.hsflibrary.PrivateClasses.metadata.DatasetDownloader;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFDataSet;
import com.zaldalin.hsflibrary.PublicClasses.listeners.DatasetStatus;

/**
 * Runnable started on a new thread by downloadDataset; the library receives the downloader's
 * callbacks.
 */
class DatasetDownloadTask implements Runnable {
    final HSFDataSet dataset;
    final HSFLibrary outer;

    /**
     *
     * @param hsfLibrary the library which owns the dataset listener
     * @param datasetToDownload the HSFDataset to be downloaded by this task
     */
    DatasetDownloadTask(HSFLibrary hsfLibrary, HSFDataSet datasetToDownload) {
        this.outer = hsfLibrary;
        this.dataset = datasetToDownload;
    }

    @Override
    public void run() {
        //downloading started
        try {
            outer.datasetListener.onDatasetStatus(DatasetStatus.DSDownloading, dataset.getDatasetID());
        } catch (Exception e) {
            e.printStackTrace();
        }
        //pass the library as the callback, so that it can post the appopriate callbacks
        new DatasetDownloader(outer.context).download(dataset, outer);
    }
}
