/*
 * Base for installers that receive DownloadCallback events and hold the context, dataset id,
 * last-modified value, progress and listener that subclasses read during an install. startUpdates
 * and the three callback methods throw AbstractMethodError, so a subclass must override each one
 * before it is called. Only the constructor, setters and getters work as they stand.
 */
package com.zaldalin.hsflibrary.PrivateClasses.update.base;

import android.content.Context;

import com.zaldalin.hsflibrary.PrivateClasses.metadata.DownloadCallback;
import com.zaldalin.hsflibrary.PrivateClasses.update.UpdateListener;

public abstract class UpdateInstaller implements DownloadCallback {
    public Context context;
    public String datasetId;
    protected int lastModified;
    protected int progress;
    /**
     * Private, so subclasses reach the listener only through getListener; it stays null until
     * setListener is called, and subclasses call it without a null check.
     */
    private UpdateListener listener;

    public UpdateInstaller(Context ctx) {
        this.context = ctx;
    }

    public void startUpdates() {
        throw new AbstractMethodError("You must override installUpdates in a subclass");
    }

    public void setListener(UpdateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(Exception ex, String dsID) {
        throw new AbstractMethodError("You must override datasetFailedToDownloadWithError in a subclass");
    }

    @Override
    public void onComplete(String dsID, String path) {
        throw new AbstractMethodError("You must override datasetFinishedDownloadWithFilePath in a subclass");
    }

    @Override
    public void onProgress(float percent, String dsID) {
        throw new AbstractMethodError("You must override datasetDownloadPercentageComplete in a subclass");
    }

    public void setLastModified(int lastModified) {
        this.lastModified = lastModified;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setDatasetId(String datasetId) {
        this.datasetId = datasetId;
    }

    public String getDatasetId() {
        return datasetId;
    }

    public int getLastModified() {

        return lastModified;
    }

    public UpdateListener getListener() {
        return listener;
    }
}
