package com.zaldalin.fac.settings.datasets;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.finder.HsfLibraryHolder;
import com.zaldalin.fac.finder.LibraryNotReadyException;
import com.zaldalin.fac.settings.datasets.model.DatasetItem;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFDataSet;
import com.zaldalin.hsflibrary.PublicClasses.listeners.DatasetListener;
import com.zaldalin.hsflibrary.PublicClasses.listeners.DatasetStatus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;

/**
 * Starts dataset downloads through the library, keeps the ids being downloaded and forwards the
 * library's callbacks to the screen that listens. One instance for the process, since the library
 * holds one dataset listener for all downloads.
 */
public class DatasetManager implements DatasetListener {

    private static DatasetManager instance;

    private final LinkedHashSet<String> downloadingIds = new LinkedHashSet<String>();

    private DownloadProgressListener listener;

    public static synchronized DatasetManager getInstance() {
        if (instance == null) {
            instance = new DatasetManager();
        }
        return instance;
    }

    public synchronized Collection<String> getDownloadingIds() {
        return new ArrayList<String>(downloadingIds);
    }

    /**
     * Ids of the installed datasets; empty while the library is not ready.
     */
    public Collection<String> getInstalledDatasetIds() {
        ArrayList<String> ids = new ArrayList<String>();
        try {
            for (HSFDataSet dataset : getInstalledDatasets()) {
                ids.add(dataset.getDatasetID());
            }
        } catch (LibraryNotReadyException e) {
            e.printStackTrace();
        }
        return ids;
    }

    /**
     * The library is created by the first screen that asks for it; by the time datasets are
     * listed it exists.
     */
    public ArrayList<HSFDataSet> getInstalledDatasets() throws LibraryNotReadyException {
        return HsfLibraryHolder.getInstance(null, null).getLibrary().getOfflineDatasets();
    }

    /**
     * Starts the download and install of the item's dataset; a second call for an id that is
     * still downloading does nothing.
     */
    public void install(DatasetItem item, BaseActivity activity) throws LibraryNotReadyException {
        HSFDataSet dataset = item.getDataset();
        synchronized (this) {
            if (!downloadingIds.add(dataset.getDatasetID())) {
                return;
            }
        }
        try {
            HsfLibraryHolder.getInstance(activity, activity).getLibrary().downloadDataset(dataset, this);
        } catch (LibraryNotReadyException e) {
            dropId(dataset.getDatasetID());
            throw e;
        }
    }

    public synchronized void setListener(DownloadProgressListener listener) {
        this.listener = listener;
    }

    public synchronized void clearListener() {
        listener = null;
    }

    private synchronized DownloadProgressListener dropId(String datasetId) {
        downloadingIds.remove(datasetId);
        return listener;
    }

    private synchronized DownloadProgressListener currentListener() {
        return listener;
    }

    @Override
    public void onDatasetStatus(DatasetStatus status, String datasetId) {
        DownloadProgressListener l = currentListener();
        if (l != null) {
            l.onStatusChanged(status, datasetId);
        }
    }

    @Override
    public void onDatasetProgress(float percentage, String datasetId) {
        DownloadProgressListener l = currentListener();
        if (l != null) {
            l.onProgress(percentage, datasetId);
        }
    }

    /**
     * The id is dropped before the listener hears of it, so a redraw shows the final state.
     */
    @Override
    public void onDatasetFinished(boolean success, String datasetId, Exception e) {
        DownloadProgressListener l = dropId(datasetId);
        if (l != null) {
            l.onFinished(success, datasetId, e);
        }
    }
}
