package com.zaldalin.hsflibrary.PublicClasses.listeners;

/**
 * Receives the progress and the result of HSFLibrary.downloadDataset.
 */
public interface DatasetListener {
    void onDatasetStatus(DatasetStatus status, String datasetId);

    void onDatasetProgress(float percentage, String datasetId);

    void onDatasetFinished(boolean success, String datasetId, Exception e);
}
