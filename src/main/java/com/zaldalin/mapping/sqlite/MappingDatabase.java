/*
 * Wraps a bundled SQLite file. It copies the file once from the app's assets into the files
 * directory, then opens it for each query to search town names.
 */
package com.zaldalin.mapping.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class MappingDatabase {

    private Context context;

    public MappingDatabase(Context context) {
        this.context = context;
    }

    /**
     * Existence is the only check; the file's contents are not compared with the asset.
     */
    private boolean isDatabaseCopied() {

        File dbFile = new File(getDatabasePath());
        return dbFile.exists();
    }

    private void copyDatabaseFromAssets() {
        try {

            InputStream in = context.getAssets().open("mappingterms.sqlite");

            String path = getDatabasePath();
            OutputStream out = new FileOutputStream(path);

            // Copies in 1024-byte chunks until read reports the end of the stream.
            byte[] buff = new byte[1024];
            int read = 0;

            while ((read = in.read(buff)) > 0) {
                out.write(buff, 0, read);
            }
            out.flush();
            out.close();
            in.close();
        } catch (IOException e) {
            // Errors are printed here, not thrown to the caller.
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private String getDatabasePath() {
        return context.getFilesDir().getPath().concat("mappingterms.sqlite");
    }

    public SQLiteDatabase openDatabase() {
        return SQLiteDatabase.openDatabase(getDatabasePath(), null,
                SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    }

    /**
     * Opens and closes the database on each call. Rows are joined with commas and then split, so a
     * row that contains commas yields several names: rows "A" and "B,C" give [A, B, C]. A row that
     * already ends in a comma gets no second one. Returns null, not an empty list, when no row
     * matches.
     */
    public ArrayList searchTownNames(String townName){

        ArrayList<String> townNamesList = new ArrayList<>();
        String result = null;

        // MATCH uses SQLite full-text search, so the argument is read as a full-text query; it is
        // bound as a parameter.
        String query = "SELECT townNameText from townNames WHERE townNameText MATCH ?";
        SQLiteDatabase db = openDatabase();
        if (db != null && db.isOpen()) {
            Cursor cursor = db.rawQuery(query, new String[] { townName });
            while (cursor.moveToNext())
            {
                if (result == null){
                    result = cursor.getString(0);
                } else {
                    if (!result.endsWith(","))
                        result = result.concat(",");
                    result = result.concat(cursor.getString(0));
                }
            }
            db.close();
        } else {
            Log.d("STMDatabaseManager", "Failed to open DB");
        }

        if (result != null){
            String[] resultArray = result.split(",");
            for (String name : resultArray){
                townNamesList.add(name);
            }
            return townNamesList;
        }
        return null;
    }

    /**
     * Ensure database is copied.
     * If database is not copied, then it copies it.
     */
    public void ensureDatabaseCopied() {
        // Called from TownLookup's constructor, before any search runs.
        if (!isDatabaseCopied()) {
            copyDatabaseFromAssets();
        }
    }
}
