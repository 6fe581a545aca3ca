package com.zaldalin.fac.settings.datasets.model;

import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFDataSet;

/**
 * One row of the dataset management list: a header title or a dataset with its install state.
 */
public class DatasetItem {
    /**
     * Progress value of a dataset that is downloaded and now being installed.
     */
    public static final int INSTALLING = -1;

    private final DatasetRowType rowType;
    private final String title;
    private final HSFDataSet dataset;
    private boolean installed;
    private boolean downloading;
    private int progress;

    public DatasetItem(String headerTitle) {
        rowType = DatasetRowType.HEADER;
        title = headerTitle;
        dataset = null;
    }

    public DatasetItem(HSFDataSet dataset) {
        rowType = DatasetRowType.DATASET;
        title = dataset.getTitle();
        this.dataset = dataset;
    }

    public DatasetRowType getRowType() {
        return rowType;
    }

    public String getTitle() {
        return title;
    }

    public HSFDataSet getDataset() {
        return dataset;
    }

    public boolean isInstalled() {
        return installed;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
