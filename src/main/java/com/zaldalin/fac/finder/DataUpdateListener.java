package com.zaldalin.fac.finder;

import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFUpdateInfo;

/**
 * Receives the results of the data update process.
 */
public interface DataUpdateListener {
    /**
     * Called when the updates have finished
     *
     * @param success Flag for success
     * @param message The result message
     */
    void onUpdateFinished(boolean success, String message);

    /**
     * Called with the fetched update information
     *
     * @param updateInfo The update information
     */
    void onUpdateInfo(HSFUpdateInfo updateInfo);

    /**
     * Called when fetching the update information failed
     *
     * @param message The error message
     */
    void onError(String message);

    /**
     * Called when metadata has been checked for updates
     *
     * @param success Flag for success
     */
    void onMetadataChecked(boolean success);
}
