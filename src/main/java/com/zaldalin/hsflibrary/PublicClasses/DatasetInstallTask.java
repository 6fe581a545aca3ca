/*
 * Runnable that installs a dataset that is already unzipped at a file path, then reports the
 * result through the owning library's datasetListener. HSFLibrary.onComplete submits it to the
 * primary executor after a download finishes. While it runs, the UpdateManager in-progress flag
 * stays set, and the finally block clears it on every outcome.
 */
package com.zaldalin.hsflibrary.PublicClasses;

import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.update.UpdateManager;
import com.zaldalin.hsflibrary.PrivateClasses.LibraryException;
import com.zaldalin.hsflibrary.PrivateClasses.metadata.DatasetInstaller;

class DatasetInstallTask implements Runnable {
    final String name;
    final String datasetId;
    final HSFLibrary outer;

    DatasetInstallTask(HSFLibrary hsfLibrary, String unzippedFilePath, String datasetId) {
        this.outer = hsfLibrary;
        this.name = unzippedFilePath;
        this.datasetId = datasetId;
    }

    @Override
    public void run() {
        UpdateManager.getInstance(outer.context).setUpdateInProgress(true);
        boolean success = false;

        // Listener calls have their own try blocks, so an exception from the listener cannot
        // escape the worker thread or be reported as an install failure.
        try {
            success = DatasetInstaller.installDataset(name, outer.context);
            try {
                if (success) {
                    outer.datasetListener.onDatasetFinished(true, datasetId, null);
                } else {
                    outer.datasetListener.onDatasetFinished(false, datasetId, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (LibraryException e) {
            //call the delegates on failure method
            try {
                // A thrown LibraryException gives false plus an InstallException, while a false
                // return from the installer passes a null exception.
                outer.datasetListener.onDatasetFinished(false, datasetId, new InstallException("Dataset was downloaded but could not be installed"));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }finally {
            UpdateManager.getInstance(outer.context).setUpdateInProgress(false);
        }
    }
}
