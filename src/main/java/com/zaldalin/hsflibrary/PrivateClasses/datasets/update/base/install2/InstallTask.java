/*
 * Runs the final install step for a downloaded dataset archive and reports the outcome to the
 * owning downloader's listener. The owner supplies the listener, the dataset id and the context,
 * so it must be fully set up before the task runs.
 */
package com.zaldalin.hsflibrary.PrivateClasses.datasets.update.base.install2;

import com.zaldalin.hsflibrary.PrivateClasses.ErrorCode;
import com.zaldalin.hsflibrary.PrivateClasses.LibraryException;
import com.zaldalin.hsflibrary.PrivateClasses.metadata.DatasetInstaller;
import com.zaldalin.hsflibrary.PrivateClasses.update.UpdateState;
import com.zaldalin.hsflibrary.PublicClasses.InstallException;

class InstallTask implements Runnable {
    final UpdateDownloader owner;
    final String archivePath;

    InstallTask(UpdateDownloader owner, String archivePath) {
        this.owner = owner;
        this.archivePath = archivePath;
    }

    @Override
    public void run() {
        //update notification listener
        owner.getListener().onStatusChanged(UpdateState.DSInstallingUpdates, owner.datasetId);

        try {
            // A false return is turned into a LibraryException so that it reaches the same failure
            // report as an exception thrown by the installer itself.
            boolean result = DatasetInstaller.installDataset(archivePath, owner.context);

            if (!result) {
                throw new LibraryException(ErrorCode.DATASET_ATTACH_ERROR, "");
            }

            owner.getListener().onInstallFinished(true, true, owner.datasetId, null);
        } catch (LibraryException e) {
            // The caught exception's code and message are not passed on; the listener gets both
            // flags false and an InstallException with a fixed message.
            owner.getListener().onInstallFinished(false, false, owner.datasetId, new InstallException("Updates downloaded but operation failed on final install process"));
        }
    }
}
