package a.a.a.a.b.dao;

import app.wispr.api.DatabaseException;
import app.wispr.api.ProfileLoadException;
import app.session.task.DbGateway;
import app.db.model.LibraryVersionRecord;

import android.database.Cursor;

/**
 * Reads the Library_Version table.
 */
public class LibraryVersionDao {

    DbGateway database;

    public LibraryVersionDao() throws DatabaseException {
        this.database = new DbGateway();
    }

    /**
     * Gets Library Version Record(s) from the database
     *
     * @return LibraryVersionRecord
     */
    public LibraryVersionRecord getLibraryVersion() throws ProfileLoadException {
        LibraryVersionRecord libraryVersionRecord = null;

        Cursor cursor;

        String sqlString = "SELECT * FROM Library_Version";

        // Get this at the database layer
        try {
            cursor = database.query(sqlString);
        } catch (Exception e) {
            throw new ProfileLoadException("Read Library Version Record Failed at the database layer, " + e.toString());
        }

        // Check that we have results
        while (cursor.moveToNext()) {
            // Build out results to Library Version
            libraryVersionRecord = new LibraryVersionRecord(
                    cursor.getString(cursor.getColumnIndex("library_version"))
                    , cursor.getString(cursor.getColumnIndex("database_structure_version")));
        }
        cursor.close();

        // The result is null when the table is empty, with no exception, unlike the other DAOs. If
        // there are several rows, the last one the cursor returns is kept.
        return libraryVersionRecord;
    }
}
