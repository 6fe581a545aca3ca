package com.zaldalin.fac.settings.datasets;

import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFDataSet;

import java.util.ArrayList;

/**
 * Process-wide in-memory copy of the dataset lists, kept while the management screen is paused.
 * The getters never return null.
 */
public class DatasetCache {

    private static DatasetCache instance;

    private ArrayList<HSFDataSet> installedDatasets = new ArrayList<HSFDataSet>();
    private ArrayList<HSFDataSet> downloadableDatasets = new ArrayList<HSFDataSet>();
    private ArrayList<Object> cachedObjects = new ArrayList<Object>();

    /**
     * Created lazily. Synchronized so that concurrent first calls still share one instance.
     */
    public static synchronized DatasetCache getInstance() {
        if (instance == null) {
            instance = new DatasetCache();
        }
        return instance;
    }

    public synchronized ArrayList<HSFDataSet> getInstalledDatasets() {
        // Returns the stored list itself, so changes made by callers show up in the cache.
        return installedDatasets;
    }

    public synchronized void setInstalledDatasets(ArrayList<HSFDataSet> datasets) {
        // Null is stored as an empty list, which keeps the getters from ever returning null.
        installedDatasets = datasets != null ? datasets : new ArrayList<HSFDataSet>();
    }

    public synchronized ArrayList<HSFDataSet> getDownloadableDatasets() {
        return downloadableDatasets;
    }

    public synchronized void setDownloadableDatasets(ArrayList<HSFDataSet> datasets) {
        downloadableDatasets = datasets != null ? datasets : new ArrayList<HSFDataSet>();
    }

    public synchronized ArrayList<Object> getCachedObjects() {
        return cachedObjects;
    }

    public synchronized void setCachedObjects(ArrayList<Object> objects) {
        cachedObjects = objects != null ? objects : new ArrayList<Object>();
    }
}
