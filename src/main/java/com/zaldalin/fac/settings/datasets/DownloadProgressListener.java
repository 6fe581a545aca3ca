package com.zaldalin.fac.settings.datasets;

import com.zaldalin.hsflibrary.PublicClasses.listeners.DatasetStatus;

/**
 * Receives the progress of the dataset downloads started through DatasetManager.
 */
public interface DownloadProgressListener {

    void onProgress(float progress, String dataSetId);

    void onStatusChanged(DatasetStatus status, String datasetId);

    void onFinished(boolean success, String datasetId, Exception exception);
}
