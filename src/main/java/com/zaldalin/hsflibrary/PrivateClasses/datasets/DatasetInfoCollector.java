/*
 * Runnable that opens one installed dataset database, copies its databaseVersion row into the
 * given HSFDataSet and then appends that dataset to the shared results list.
 * DatasetFileStore.listDatasets creates one collector per file and waits for it to finish before
 * starting the next.
 */
package com.zaldalin.hsflibrary.PrivateClasses.datasets;

import android.database.sqlite.SQLiteDatabase;

import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.util.CursorWrapper;
import com.zaldalin.hsflibrary.PrivateClasses.metadata.MetaDatabaseHelper;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFDataSet;

import java.util.ArrayList;

class DatasetInfoCollector implements Runnable {

    final DatasetFileStore owner;
    final String path;
    final HSFDataSet dataset;
    final ArrayList results;

    DatasetInfoCollector(DatasetFileStore owner, String path, HSFDataSet dataset, ArrayList
            results) {
        this.owner = owner;
        this.path = path;
        this.dataset = dataset;
        this.results = results;
    }

    @Override
    public void run() {
        // The database is opened through the MetaDatabaseHelper singleton, using the owning
        // store's Context.
        SQLiteDatabase myDB = MetaDatabaseHelper.getInstance(owner.context).openDatabase(path);
        if (myDB.isOpen()) {
            CursorWrapper cursor = new CursorWrapper(myDB.rawQuery("SELECT * FROM databaseVersion",
                    null));
            // When the table has several rows, each one overwrites the previous values, so the
            // last row's values remain.
            while (cursor.moveToNext()) {
                dataset.setDatasetID(cursor.getString("fileID"));
                try {
                    // Negative timestamps are stored as their absolute value, so "-1700" becomes
                    // 1700; text that is not a number, or null, selects the malformed marker.
                    Long lastEditedLong = Long.valueOf(cursor.getString("lastModified"));
                    lastEditedLong = Math.abs(lastEditedLong);
                    dataset.setLastUpdated(lastEditedLong);
                } catch (NumberFormatException e) {
                    dataset.setLastUpdated(HSFDataSet
                            .LAST_UPDATED_MALFORMED_VALUE);
                }
            }
        }
        myDB.close();
        // The dataset is appended even when the database did not open, in which case it carries
        // only its path and file name.
        results.add(dataset);
    }
}
