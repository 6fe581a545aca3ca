package com.zaldalin.hsflibrary.PrivateClasses.update;

import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.util.BooleanHolder;
import com.zaldalin.hsflibrary.PrivateClasses.datasets.DatasetFileStore;
import com.zaldalin.hsflibrary.PrivateClasses.metadata.MetaDatabaseHelper;

import java.io.File;

/**
 * Replaces the metadata database with the file at path, keeping a backup until the swap is known
 * to have worked.
 */
class DatabaseSwapTask implements Runnable {
    final MetaDatabaseUpdater installer;
    final BooleanHolder result;
    final String path;

    DatabaseSwapTask(MetaDatabaseUpdater installer, BooleanHolder result, String path) {
        this.installer = installer;
        this.result = result;
        this.path = path;
    }

    @Override
    public void run() {
        String installPath = MetaDatabaseHelper.getInstance(installer.context).getMetadataPath();
        String backupPath = new DatasetFileStore(installer.context).getDataDirectory() + "metadata_backup.sqlite";
        // Order matters: the installed file must move aside before the new one takes its path, so
        // there is always a copy to roll back to.
        if (new File(installPath).renameTo(new File(backupPath))) {
            // The installed metadata was moved to a backup location successfully, rename the new metadata
            result.setValue(new File(path).renameTo(new File(installPath)));
            if (result.getValue()) {
                // Delete the backup as the metadata is new and we're good to go
                new File(backupPath).delete();
            } else {
                // Something went wrong so delete the new attempted install and rollback to the old version
                if (new File(installPath).exists()) {
                    // Clears whatever is left at the install path so the backup rename below has a
                    // free target.
                    new File(installPath).delete();
                }
                // If this rename fails, the backup stays under its backup name and the result is
                // still false.
                if (!new File(backupPath).renameTo(new File(installPath))) {
                    // The backup could not be restored
                }
            }
        } else {
            // The installed metadata could not be moved to the backup location
            result.setValue(false);
        }
    }
}
