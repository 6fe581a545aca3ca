/*
 * Installs pending updates into an already installed dataset. startUpdates finds the dataset by id
 * and moves its installed file into the download directory. It then runs DatabaseInstallTask on a
 * single-thread executor, which applies the pending entries, files and rows stored through the
 * setters. When the task ends without having rolled back, the file is reinstalled with
 * DatasetInstaller and the listener gets one final onInstallFinished. The pending arrays,
 * datasetId, lastModified and listener form shared state that the task reads while startUpdates
 * waits on it.
 */
package com.zaldalin.hsflibrary.PrivateClasses.update.install;

import android.content.Context;

import com.zaldalin.hsflibrary.PrivateClasses.ErrorCode;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.util.BlankStrings;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.util.BooleanHolder;
import com.zaldalin.hsflibrary.PrivateClasses.LibraryException;
import com.zaldalin.hsflibrary.PrivateClasses.datasets.DatasetFileStore;
import com.zaldalin.hsflibrary.PrivateClasses.executor.TaskExecutor;
import com.zaldalin.hsflibrary.PrivateClasses.metadata.DatasetInstaller;
import com.zaldalin.hsflibrary.PrivateClasses.metadata.MetaDatabaseHelper;
import com.zaldalin.hsflibrary.PrivateClasses.update.UpdateState;
import com.zaldalin.hsflibrary.PrivateClasses.update.base.UpdateInstaller;
import com.zaldalin.hsflibrary.PublicClasses.HSFLibraryException;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFDataSet;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import org.json.JSONArray;

public class DatasetUpdateInstaller extends UpdateInstaller {

    /**
     * Passed by reference to OfflineSearchEngine.applyUpdates inside DatabaseInstallTask; the
     * setters store the arrays exactly as given.
     */
    private JSONArray pendingFiles;
    private JSONArray pendingEntries, pendingRows;

    public DatasetUpdateInstaller(Context ctx) {
        super(ctx);
    }

    /**
     * Linear scan of DatasetFileStore.listDatasets(); returns the first dataset whose id equals
     * the given one, or null when none matches.
     */
    private HSFDataSet findDataset(String id) {
        List<HSFDataSet> datasets = new DatasetFileStore(this.context).listDatasets();
        HSFDataSet dataset = null;
        for (HSFDataSet ds : datasets) {
            if (ds.getDatasetID().equals(id)) {
                dataset = ds;
                break;
            }
        }
        return dataset;
    }

    /**
     * Nothing is fetched here: it moves the dataset's installed file to the download directory
     * plus its file name, waits for that move on the secondary executor, then reattaches datasets.
     * Returns that path, or null when the move failed or reattaching threw.
     */
    private String downloadUpdate(HSFDataSet dataset) {
        final String filePath = new DatasetFileStore(this.context).getDownloadDirectory().concat(dataset.getFileName());
        // Move the installed dataset file into the download directory
        BooleanHolder result = new BooleanHolder(false);
        FileMoveTask task = new FileMoveTask(this, dataset, filePath, result);
        Future<?> future = TaskExecutor.getInstance().submitToSecondary(task);
        try {
            future.get();
        } catch (InterruptedException | ExecutionException e) {
            // A failed move leaves the result flag false
        }
        if (result.getValue()) {
            try {
                // Runs only after a successful move; if it throws, the error is printed and null
                // is returned, leaving the moved file in the download directory.
                MetaDatabaseHelper.getInstance(this.context).reattachDatasets();
            } catch (LibraryException ex) {
                ex.printStackTrace();
                return null;
            }

        } else {
            return null;
        }

        return filePath;
    }

    @Override
    public void startUpdates() {
        // Sent before any check, so the listener sees DSInstallingUpdates even when the dataset
        // then turns out to be missing.
        this.getListener().onStatusChanged(UpdateState.DSInstallingUpdates, this.getDatasetId());

        HSFDataSet dataset = this.findDataset(this.getDatasetId());
        if (dataset == null) {
            this.getListener().onInstallFinished(false, false, this.getDatasetId(), new HSFLibraryException("Updates downloaded do not match any installed dataset, cannot install"));
            return;
        }


        String filePath = downloadUpdate(dataset);
        if (BlankStrings.isAnyBlank(filePath)) {
            this.getListener().onInstallFinished(false, false, this.getDatasetId(), new HSFLibraryException("Updates were downloaded but could not be moved to the installation directory"));
            return;
        }


        // We have moved the downloaded update over to the correct location, now we can try to install it
        ExecutorService executor = TaskExecutor.getInstance().newSingleThreadExecutor();
        Future<?> installFuture;
        BooleanHolder rolledBack = new BooleanHolder(false);
        BooleanHolder success = new BooleanHolder(false);
        DatabaseInstallTask task = new DatabaseInstallTask(this, filePath, success, rolledBack);
        // shutdown only stops new submissions; the task already submitted still runs to the end,
        // so the get below still waits for it.
        installFuture = executor.submit(task);
        executor.shutdown();

        try {
            // Waits on the install; an interrupt or task failure is printed and leaves the success
            // flag unset, so the reinstall below reports the update as failed.
            installFuture.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        // Are we rolled back?
        if (!rolledBack.getValue()) {
            // rolledBack is set only on the task's LibraryException path, which has already
            // reported to the listener, so this branch sends the one final report in every other
            // case.
            try {
                // Reinstalls the dataset from the file; without the task's success the update is
                // reported as failed.
                boolean verification = DatasetInstaller.installDataset(filePath, this.context);
                // Any throws means that the verification failed
                if (verification && !success.getValue()) {
                    // Reached when the reinstall verifies but the task never set success, for
                    // example when applyUpdates returned false, the databaseVersion update changed
                    // no rows, or the wait was interrupted.
                    this.getListener().onInstallFinished(false, false, this.datasetId, new HSFLibraryException("Updates were downloaded but could not be installed"));
                } else if (verification) {
                    // Everything went smoothly
                    this.getListener().onInstallFinished(true, true, this.datasetId, null);
                } else {
                    throw new LibraryException(ErrorCode.NO_INTERNAL_ERROR, "null");
                }

            } catch (LibraryException e) {
                this.getListener().onInstallFinished(false, false, this.datasetId, new HSFLibraryException("Updates were installed but the operation failed when re-installing the dataset"));
            }
        }
    }

    public void setPendingEntries(JSONArray entries) {
        this.pendingEntries = entries;
    }

    public JSONArray getPendingEntries() {
        return this.pendingEntries;
    }

    public void setPendingFiles(JSONArray files) {
        this.pendingFiles = files;
    }

    public JSONArray getPendingFiles() {
        return this.pendingFiles;
    }

    public void setPendingRows(JSONArray rows) {
        this.pendingRows = rows;
    }

    public JSONArray getPendingRows() {
        return this.pendingRows;
    }
}
