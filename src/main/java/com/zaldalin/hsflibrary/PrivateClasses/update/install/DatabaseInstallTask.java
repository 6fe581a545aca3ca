package com.zaldalin.hsflibrary.PrivateClasses.update.install;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.zaldalin.hsflibrary.PrivateClasses.ErrorCode;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.util.BooleanHolder;
import com.zaldalin.hsflibrary.PrivateClasses.LibraryException;
import com.zaldalin.hsflibrary.PrivateClasses.metadata.DatasetInstaller;
import com.zaldalin.hsflibrary.PrivateClasses.metadata.MetaDatabaseHelper;
import com.zaldalin.hsflibrary.PrivateClasses.metadata.engine.OfflineSearchEngine;
import com.zaldalin.hsflibrary.PublicClasses.HSFLibraryException;

/**
 * Applies the pending entries, files and rows to the database at path, then stamps the version
 * table with the installer's lastModified.
 */
class DatabaseInstallTask implements Runnable {
    final DatasetUpdateInstaller installer;
    final String path;
    final BooleanHolder success;
    final BooleanHolder rolledBack;

    DatabaseInstallTask(DatasetUpdateInstaller installer, String path, BooleanHolder success, BooleanHolder rolledBack) {
        this.installer = installer;
        this.path = path;
        this.success = success;
        this.rolledBack = rolledBack;
    }

    @Override
    public void run() {
        SQLiteDatabase database = null;
        try {
            OfflineSearchEngine engine = new OfflineSearchEngine();
            database = MetaDatabaseHelper.getInstance(installer.context).openDatabase(path);
            // If applyUpdates returns false, nothing is reported and neither flag is set, leaving
            // the caller to reinstall the file as is and report the failure.
            if (engine.applyUpdates(database, installer.getPendingEntries(), installer.getPendingFiles(), installer.getPendingRows())) {
                // Update was successfully installed, update the lastModified data
                database.beginTransaction();
                // Create a container for the data
                ContentValues content = new ContentValues();
                // Insert the last modified value into the content values object
                content.put("lastModified", installer.getLastModified());
                // Update every row of the version table
                int result = database.update("databaseVersion", content, null, null);
                // The new lastModified is committed only if at least one version row changed;
                // otherwise endTransaction rolls it back.
                if (result >= 1)
                    database.setTransactionSuccessful();
                database.endTransaction();
                database.close();
                success.setValue(result >= 1);
            } else {
                database.close();
            }
        } catch (LibraryException ex) {
            if (database != null && database.isOpen())
                database.close();
            // Applying the updates failed, reinstall the dataset file to roll back
            try {
                // Reinstalls the file at path to restore a usable dataset after the failed apply.
                boolean verification = DatasetInstaller.installDataset(path, this.installer.context);
                // Any throws means that the verification failed
                if (verification) {
                    this.installer.getListener().onInstallFinished(false, false, this.installer.datasetId, new HSFLibraryException("Updates failed to install at the database layer, changes were rolled back"));
                    // The operation has successfully rolled back
                    rolledBack.setValue(true);
                } else {
                    throw new LibraryException(ErrorCode.NO_INTERNAL_ERROR, "null");
                }

            } catch (LibraryException e) {
                // rolledBack is set here too so the caller skips its own reinstall and does not
                // report a second time.
                this.installer.getListener().onInstallFinished(false, false, this.installer.datasetId, new HSFLibraryException("Updates failed to install at the database layer, changes could not be rolled back, must re-install"));
                // The rollback failed, the dataset has to be re-installed
                rolledBack.setValue(true);
            }
        }
    }
}
