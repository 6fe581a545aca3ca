/*
 * Downloads a dataset update, then hands the archive to an install task on the primary executor
 * thread. The caller sets the file name, size and download path, then calls startUpdates. That
 * call packs those values with the dataset id into an HSFDataSet and gives it to a
 * DatasetDownloader, with this object as the callback. Progress, error and completion callbacks
 * are forwarded to the listener inherited from the base class, whose status moves from downloading
 * to installing.
 */
package com.zaldalin.hsflibrary.PrivateClasses.datasets.update.base.install2;

import android.content.Context;

import com.zaldalin.hsflibrary.PrivateClasses.executor.TaskExecutor;
import com.zaldalin.hsflibrary.PrivateClasses.metadata.DatasetDownloader;
import com.zaldalin.hsflibrary.PrivateClasses.update.UpdateState;
import com.zaldalin.hsflibrary.PrivateClasses.update.base.UpdateInstaller;
import com.zaldalin.hsflibrary.PublicClasses.HSFAuthException;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFDataSet;

public class UpdateDownloader extends UpdateInstaller {

    private String fileName;

    private long fileSize;

    private String downloadPath;

    /**
     * Holds the downloader created by the latest startUpdates call.
     */
    private DatasetDownloader downloader;
    private int stage;


    public UpdateDownloader(Context context) {
        super(context);
    }

    @Override
    public void startUpdates(){



        // Listeners see the downloading status before the download starts. The setters must be
        // called before this method, because their values are read just below; any field never set
        // goes out as null or zero.
        getListener().onStatusChanged(UpdateState.DSDownloadingUpdates, getDatasetId());


        HSFDataSet data_set = new HSFDataSet();
        data_set.setDatasetID(getDatasetId());
        data_set.setFileName(getFileName());
        data_set.setFileSize(getFileSize());
        data_set.setDownloadPath(getDownloadPath());


        downloader = new DatasetDownloader(context);
        downloader.download(data_set, this);
    }


    //Getters and setters

    public void setStage(int stage) {
        this.stage = stage;
    }

    public long getFileSize() {
        return fileSize;
    }

    @Override
    public void onError(Exception error, String info)
    {

        // The error and info arguments are dropped. The listener always gets both flags false and
        // an HSFAuthException with a fixed message.
        getListener().onInstallFinished(false, false,datasetId, new HSFAuthException("Updates failed to download, cannot continue"));
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }


    /**
     * The install uses the path reported by the downloader, not the stored downloadPath. The
     * primary executor has one thread, so install tasks run one at a time, in the order they are
     * submitted.
     */
    @Override
    public void onComplete(String path, String info) {
        // install the downloaded archive on the primary executor thread
        TaskExecutor.getInstance().submitToPrimary(new InstallTask(this, path));
    }

    @Override
    public void onProgress(float progress, String info) {

        // Progress is forwarded unchanged with this dataset id, and the info text is not passed
        // on.
        getListener().onDownloadPercentage(progress, datasetId);

    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public String getDownloadPath() {
        return downloadPath;
    }


}
