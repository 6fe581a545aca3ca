/*
 * Stores connection report rows in Reports_lcc and reads them all back through DbGateway. Besides
 * inserting single reports, it can clear the table. Each database failure is wrapped in one of the
 * declared exceptions, and an empty table is also reported as an exception.
 */
package a.a.a.a.b.dao;

import app.wispr.api.ChannelListException;
import app.wispr.api.ChannelLoadException;
import app.wispr.api.ChannelsLoadException;
import app.wispr.api.DatabaseException;
import app.wispr.api.ProfileException;
import app.session.task.DbGateway;
import app.db.model.ReportRecord;

import android.database.Cursor;

import java.util.ArrayList;

public class ReportsDao {
    /**
     * Created in the constructor and shared by all calls on this DAO.
     */
    DbGateway database;

    public ReportsDao() throws DatabaseException {
        this.database = new DbGateway();
    }

    /**
     * Gets all Report Records from the database
     *
     * @return ArrayList<ReportRecord>
     */
    public ArrayList<ReportRecord> getAllReports() throws ChannelsLoadException, ChannelLoadException {
        ArrayList<ReportRecord> reportRecords = new ArrayList<ReportRecord>();
        Cursor cursor;

        // Get this at the database layer
        try {
            // There is no filter or ordering, so rows come back in whatever order the database
            // returns them.
            cursor = database.query("SELECT * FROM Reports_lcc");
        } catch (Exception e) {
            throw new ChannelsLoadException("Get All Report Records Failed at the database layer, " + e.toString());
        }


        // Check that we have results
        while (cursor.moveToNext()) {
            // Build out results to Reports
            ReportRecord reportRecord = new ReportRecord(cursor.getInt(cursor.getColumnIndex("attempts"))
                    , cursor.getInt(cursor.getColumnIndex("credential_set_id"))
                    , cursor.getInt(cursor.getColumnIndex("last_http_status"))
                    , cursor.getInt(cursor.getColumnIndex("last_welrolio_message"))
                    , cursor.getInt(cursor.getColumnIndex("last_welrolio_response_code"))
                    , cursor.getInt(cursor.getColumnIndex("login_result"))
                    , cursor.getInt(cursor.getColumnIndex("logout_result"))
                    , cursor.getString(cursor.getColumnIndex("timestamp"))
                    , cursor.getInt(cursor.getColumnIndex("service_ID"))
                    , cursor.getString(cursor.getColumnIndex("bssid"))
                    , cursor.getString(cursor.getColumnIndex("ssid"))
                    , cursor.getString(cursor.getColumnIndex("welrolio_location_name"))
                    , cursor.getString(cursor.getColumnIndex("welrolio_xml"))
                    , cursor.getString(cursor.getColumnIndex("login_url"))
                    , cursor.getString(cursor.getColumnIndex("installation_ID"))
                    , cursor.getString(cursor.getColumnIndex("last_welrolio_reply_message"))
                    , cursor.getString(cursor.getColumnIndex("lat"))
                    , cursor.getString(cursor.getColumnIndex("long"))
                    , cursor.getString(cursor.getColumnIndex("location_time")));

            // Each row becomes one record, with its nineteen columns copied in constructor order.
            reportRecords.add(reportRecord);
        }
        // With no rows, the cursor is closed and ChannelLoadException is thrown instead of an
        // empty list being returned.
        cursor.close();
        // Have we got results, return reportRecords otherwise throw Error
        if (reportRecords.size() != 0)
            return reportRecords;
        else
            throw new ChannelLoadException("No Report Records within the Reports Table");
    }

    public boolean createReport(ReportRecord reportRecord) throws ProfileException {
        try {
            // The record is inserted as is; only an exception thrown by DbGateway is wrapped.
            return database.insert("Reports_lcc", reportRecord.toContentValues());
        } catch (Exception e) {
            throw new ProfileException("Create Report Record Failed at the database layer, " + e.toString());
        }
    }

    public boolean deleteAll() throws ChannelListException {
        try {
            // Any exception from DbGateway is wrapped as ChannelListException.
            return database.deleteAll("Reports_lcc");
        } catch (Exception e) {
            throw new ChannelListException("Delete All Report Records Failed at the database layer, " + e.toString());
        }
    }

}
