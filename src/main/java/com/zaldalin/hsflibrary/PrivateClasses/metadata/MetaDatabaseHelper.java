/*
 * Manages the bundled metadata SQLite database and the dataset files attached to it.
 * installIfMissing copies the asset into the data directory once. reattachDatasets closes any
 * current connection and has a DatasetAttacher run on the secondary executor. The attacher opens
 * the meta database, attaches every other file that listSqliteFiles returns, and writes the
 * connection, the attached names and any error into this helper's fields before reattachDatasets
 * returns or throws. isUpdateAvailable compares the lastModified value of the bundled asset with
 * that of the installed copy. One lazily created instance is shared through getInstance.
 */
package com.zaldalin.hsflibrary.PrivateClasses.metadata;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.zaldalin.hsflibrary.PrivateClasses.ErrorCode;
import com.zaldalin.hsflibrary.PrivateClasses.LibraryException;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.util.BlankStrings;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.util.CursorWrapper;
import com.zaldalin.hsflibrary.PrivateClasses.datasets.DatasetFileStore;
import com.zaldalin.hsflibrary.PrivateClasses.executor.TaskExecutor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class MetaDatabaseHelper extends SQLiteOpenHelper {

  private static final String TAG = MetaDatabaseHelper.class.getSimpleName();
  private Context context;
  private static MetaDatabaseHelper instance;
  /**
   * Connection with datasets attached, set by DatasetAttacher; null before the first reattach and
   * between closing and reattaching.
   */
  SQLiteDatabase database;
  /**
   * Written by DatasetAttacher on its worker thread and read after waiting for it; holds only the
   * last failure of a run.
   */
  LibraryException error = null;
  List<String> attachedDatasets;

  MetaDatabaseHelper(Context context, String packageName) {
    // Name "metadata.sqlite" at version 1; onCreate and onUpgrade do nothing, since the file comes
    // from the asset copy.
    super(context, "metadata.sqlite", null, 1);
    this.context = context;
    this.attachedDatasets = new ArrayList<String>();
  }

  /**
   * The first Context given is kept for the life of the instance.
   */
  public static synchronized MetaDatabaseHelper getInstance(Context context) {
    if (instance == null) {
      String appName = context.getPackageName();
      instance = new MetaDatabaseHelper(context, appName);
    }
    return instance;
  }

  public boolean installIfMissing() throws LibraryException {
    String destination = getMetadataPath();
    File dest = new File(destination);
    // An existing file is never overwritten, so a newer bundled asset is not installed here.
    if (!dest.exists()) {
      InputStream myInput;
      OutputStream myOutput;
      try {
        myInput = context.getAssets().open("metadata.sqlite");
        myOutput = new FileOutputStream(destination);
        byte[] buffer = new byte[1024];
        int length;

        // read returns -1 at the end of the stream, which ends the loop.
        while ((length = myInput.read(buffer)) > 0) {
          myOutput.write(buffer, 0, length);
        }

        myOutput.flush();
        myOutput.close();
        myInput.close();
      } catch (IOException ex) {
        throw new LibraryException(
            ErrorCode.META_DATABASE_INSTALL_ERROR, "Meta Database could not be installed");
      }
    }
    return true;
  }

  public boolean reattachDatasets() throws LibraryException {

    // Get the list of sqlite files downloaded.
    DatasetFileStore store = new DatasetFileStore(this.context);
    List<String> sqliteFiles = store.listSqliteFiles();

    String meta = null;
    for (String item : sqliteFiles) {
      if (item.endsWith("metadata.sqlite")) {
        meta = item;
        break;
      }
    }

    // If no file matched, meta is null and remove(null) leaves the list unchanged.
    sqliteFiles.remove(meta);

    if (BlankStrings.isAnyBlank(meta)) {
      throw new LibraryException(ErrorCode.META_DATABASE_NOT_FOUND, "Meta Database file was not found at path");
    }

    // Closed first because the attacher opens a new connection and replaces this field.
    if (this.database != null) {
        this.database.close();
      this.database = null;
    }

    // Cleared so that only failures from this run are thrown below.
    this.error = null;

    Future<?> task = TaskExecutor.getInstance().submitToSecondary(new DatasetAttacher(this,sqliteFiles));
    try {
      // Blocks until attaching finishes; interruption and execution exceptions are ignored, so
      // only the error field decides the outcome.
      task.get();
    } catch (InterruptedException e) {
    } catch (ExecutionException e) {
    }

    if(error != null) {
      // Datasets that did attach stay attached on the published connection.
      throw error;
    }

    return true;
  }

  public List<String> getAttachedDatasets() {
    return this.attachedDatasets;
  }

  public SQLiteDatabase openMetaDatabase() {
    // The flags hold only NO_LOCALIZED_COLLATORS, so the file opens read-write and must already
    // exist.
    return SQLiteDatabase.openDatabase(getMetadataPath(), null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
  }

  public SQLiteDatabase getDatabase() {
    return this.database;
  }

  /**
   * Takes the last path segment up to its first dot: "/a/b/cities.v2.sqlite" gives "cities"; a
   * segment with no dot makes substring throw.
   */
  final String getDatasetName(String datasetPath) {
    String[] tokens = datasetPath.split("/");
    int lastIndex = tokens.length - 1;
    String lastItem = tokens[lastIndex];
    int firstIndex = lastItem.indexOf(".");
    String datasetName = lastItem.substring(0, firstIndex);
    return datasetName;
  }

  /**
   * Copies the bundled asset to a temporary file, reads its lastModified and deletes the copy, so
   * the asset's version is read without touching the installed file.
   */
  private long installBundle() throws LibraryException {
    long lastModified = -1;
    DatasetFileStore datasetFileStore = new DatasetFileStore(this.context);

    String path = datasetFileStore.getDataDirectory();
    path = path.concat("metadata_bundle.sqlite");

    File bundle = new File(path);
    if (bundle.exists()) {
      bundle.delete();
    }

    try {
      InputStream input = this.context.getAssets().open("metadata.sqlite");
      OutputStream output = new FileOutputStream(path);
      byte[] buffer = new byte[1024];
      int len;
      while ((len = input.read(buffer)) > 0) {
        output.write(buffer, 0, len);
      }
      output.flush();
      output.close();
      input.close();
    } catch (IOException ex) {
      Log.d(TAG, "Unable to read metadata.sqlite from assets");
      throw new LibraryException(
          ErrorCode.META_DATABASE_INSTALL_ERROR, "Meta Database could not be installed");
    }

    lastModified = this.getLastModified(path);
    bundle.delete();

    return lastModified;
  }

  /**
   * Returns databaseVersion.lastModified made non-negative, e.g. "-1700" gives 1700. With several
   * rows the last one wins; with no rows or an unopened file the result stays -1. A value that
   * fails to parse, or a failure to open, becomes a LibraryException.
   */
  public long getLastModified(String filePath) throws LibraryException {
    long lastModified = -1;
    try {
      SQLiteDatabase metaDatabase =
          SQLiteDatabase.openDatabase(filePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
      if (metaDatabase.isOpen()) {
        // The transaction wraps only the query; rows are read from the cursor after it ends.
        metaDatabase.beginTransaction();
        Cursor cursor = metaDatabase.rawQuery("SELECT lastModified FROM databaseVersion", null);
        CursorWrapper wrapper = new CursorWrapper(cursor);
        metaDatabase.setTransactionSuccessful();
        metaDatabase.endTransaction();
        while (wrapper.moveToNext()) {
          try {
            lastModified = Math.abs(Long.valueOf(wrapper.getString("lastModified")));
          } catch (Exception e) {
            Log.d(TAG, "getMetaDatabaseLastModified() openDatabase failed ");
            throw new LibraryException(
                ErrorCode.META_DATABASE_ACCESS_ERROR, "Meta Database last modified could not be retrieved");
          }
        }
        metaDatabase.close();
      }
    } catch (SQLException ex) {
      Log.d(TAG, "getMetaDatabaseLastModified() openDatabase failed ");
      throw new LibraryException(
          ErrorCode.META_DATABASE_ACCESS_ERROR, "Meta Database could not be opened");
    }

    return lastModified;
  }

  /**
   * True only when both values are known and the bundle is strictly newer: 200 against 150 gives
   * true, and 150 against 150 gives false.
   */
  public boolean isUpdateAvailable() throws LibraryException {

    long bundleLastModified = -1;
    long currentLastModified = -1;

    bundleLastModified = this.installBundle();
    currentLastModified = this.getLastModified(this.getMetadataPath());

    if ((bundleLastModified != -1) && (currentLastModified != -1)) {
      if (bundleLastModified > currentLastModified) {
        return true;
      }
    }

    return false;

  }

  public SQLiteDatabase openDatabase(String filePath) {
    return SQLiteDatabase.openDatabase(filePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
  }


  /**
   * Appends the file name directly to the data directory string.
   */
  public String getMetadataPath() {
    DatasetFileStore store = new DatasetFileStore(this.context);
    String dataDirectory = store.getDataDirectory();
    return dataDirectory.concat("metadata.sqlite");
  }

  /**
   * Judged from files on disk rather than from what is attached: true when any listed .sqlite file
   * other than the meta database exists.
   */
  public boolean hasAttachedDatasets() {
    DatasetFileStore store = new DatasetFileStore(this.context);
    List<String> datasets = store.listSqliteFiles();
    String targetDatabase = null;
    for(String dataset : datasets) {
      if(dataset.endsWith("metadata.sqlite")) {
         targetDatabase = dataset;
        break;
      }
    }

    if(targetDatabase != null) {
      datasets.remove(targetDatabase);
    }

    return (datasets.size() > 0);
  }

  @Override
  protected void finalize() throws Throwable {
    this.database.close();
    this.database = null;
    super.finalize();
  }

  @Override
  public void onCreate(SQLiteDatabase db) {}

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
}
