/*
 * Runnable that fills the metadata dataset's ID and last-updated time from its databaseVersion
 * table. DatasetFileStore.findMetadataDataset submits it and waits for it. Unlike
 * DatasetInfoCollector, it adds the dataset to no list and falls back to 0 rather than the
 * malformed marker.
 */
package com.zaldalin.hsflibrary.PrivateClasses.datasets;

import android.database.sqlite.SQLiteDatabase;

import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.util.CursorWrapper;
import com.zaldalin.hsflibrary.PrivateClasses.metadata.MetaDatabaseHelper;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFDataSet;

class MetadataUpdater implements Runnable {

    final DatasetFileStore owner;
    final String path;
    final HSFDataSet dataset;

    MetadataUpdater(DatasetFileStore owner, String path, HSFDataSet dataset) {
        this.owner = owner;
        this.path = path;
        this.dataset = dataset;
    }

    @Override
    public void run() {

        SQLiteDatabase myDB = MetaDatabaseHelper.getInstance(owner.context).openDatabase(path);
        if (myDB.isOpen()) {
            myDB.beginTransaction();
            CursorWrapper cursor = new CursorWrapper(myDB.rawQuery("SELECT * FROM databaseVersion",
                    null));
            myDB.setTransactionSuccessful();
            myDB.endTransaction();
            while (cursor.moveToNext()) {
                // With several rows, the last row's values overwrite the earlier ones.
                dataset.setDatasetID(cursor.getString("fileID"));
                try {
                    Long lastEditedLong = Long.valueOf(cursor.getString("lastModified"));
                    // A negative stored value is kept as its absolute value, so "-5" becomes 5.
                    lastEditedLong = Math.abs(lastEditedLong);
                    dataset.setLastUpdated(lastEditedLong);
                } catch (Exception e) {
                    dataset.setLastUpdated(0L);
                }
            }
        }

        myDB.close();
    }
}
