/*
 * Callbacks that report download progress, update state and the final install result for a
 * dataset.
 */
package com.zaldalin.hsflibrary.PrivateClasses.update;

public interface UpdateListener {
    void onDownloadPercentage(float percentage, String datasetId);

    void onStatusChanged(UpdateState state, String datasetId);

    void onInstallFinished(boolean success, boolean complete, String datasetId, Exception ex);
}
