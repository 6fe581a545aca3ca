/*
 * Runs on a worker thread to open the meta database and attach each given SQLite dataset file
 * under a schema name taken from its file name. Results go back through the owning
 * MetaDatabaseHelper's fields: attachedDatasets lists the names that attached, error holds the
 * last failure, and database receives the open connection.
 */
package com.zaldalin.hsflibrary.PrivateClasses.metadata;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.zaldalin.hsflibrary.PrivateClasses.ErrorCode;
import com.zaldalin.hsflibrary.PrivateClasses.LibraryException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class DatasetAttacher implements Runnable {

  final List datasets;
  final MetaDatabaseHelper owner;

  DatasetAttacher(MetaDatabaseHelper metaDb, List datasetList) {
    this.owner = metaDb;
    this.datasets = datasetList;
  }

  @Override
  public void run() {
    SQLiteDatabase database = owner.openMetaDatabase();
    if (database.isOpen()) {
      // Replaced on each run, so names from an earlier connection are dropped.
      owner.attachedDatasets = new ArrayList<String>();
      for (Iterator<String> i = datasets.iterator(); i.hasNext(); ) {
        String dataset =  i.next();
        // e.g. "/files/city-data.sqlite" becomes "city_data", because a hyphen is not allowed in
        // an unquoted schema name.
        String name = owner.getDatasetName(dataset).replaceAll("-","_");
        String query = "ATTACH DATABASE '" + dataset + "' as " + name;
        try {
          database.execSQL(query);
          owner.attachedDatasets.add(name);
        } catch (SQLException ex) {
          // Catch the exception, set the error and continue.
          // Even processing should return an error, so only
          // successfully attached datasets are added to the
          // main database.
          owner.error =
                  new LibraryException(
                          ErrorCode.DATASET_ATTACH_ERROR, "Dataset '" + name + "' could not be attached to the main database.");
        }
      }
      // Published even when some attachments failed, so the ones that succeeded stay usable.
      owner.database = database;
    } else {
      owner.error =
              new LibraryException(
                      ErrorCode.META_DATABASE_ACCESS_ERROR, "Meta Database could not be opened");
    }
  }
}
