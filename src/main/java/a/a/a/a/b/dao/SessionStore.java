/*
 * Reads, inserts and deletes rows of the Sessions_lcc table through a DbGateway, which runs each
 * statement on a database worker thread and blocks the caller until it ends. Every exception from
 * the gateway's query, insert and delete calls is caught and rethrown as a Track exception chosen
 * per operation, carrying the cause's text.
 */
package a.a.a.a.b.dao;

import app.db.model.SessionRecord;
import app.session.task.DbGateway;
import app.wispr.api.DatabaseException;
import app.wispr.api.TrackException;
import app.wispr.api.TrackLoadException;
import app.wispr.api.TrackQueryException;
import app.wispr.api.TrackSaveException;

import android.database.Cursor;

import java.util.ArrayList;

public class SessionStore {

    DbGateway database;

    /**
     * If the gateway cannot reach the worker thread or database helper, its DatabaseException
     * propagates and no store is built.
     */
    public SessionStore() throws DatabaseException{
        database = new DbGateway();
    }

    public ArrayList<SessionRecord> getSessionsForSsid(String ssid) throws TrackQueryException{

        /*
            Returns ArrayList of SessionRecords for a given network ssid, throws exception if there are no open session record entries
            for this data filter
         */

        ArrayList<SessionRecord> sessions = new ArrayList<>();
        Cursor c;

        try{
            // escapeSql turns an ssid like Cafe's into Cafe''s inside the quotes, and a null ssid
            // becomes the text null.
            String query = "SELECT * FROM Sessions_lcc WHERE ssid='" + escapeSql(ssid) + "'";
            c = database.query(query);
        } catch (Exception e){
            throw new TrackQueryException("Get Open Session Records For SSID Failed at the database layer, " + e.toString());
        }

        while (c.moveToNext()){

            sessions.add(
                    new SessionRecord(
                        c.getString(c.getColumnIndex("start_timestamp")),
                        c.getString(c.getColumnIndex("end_timestamp")),
                        c.getString(c.getColumnIndex("login_url")),
                        c.getString(c.getColumnIndex("logoff_url")),
                        c.getString(c.getColumnIndex("ssid")),
                        c.getString(c.getColumnIndex("user_agent"))
                            ));
        }

        c.close();

        // No matching rows is reported as an exception rather than an empty list, so callers must
        // catch TrackQueryException to handle a network with no sessions.
        if (sessions.size() == 0){
            throw new TrackQueryException("No Open Session Records for SSID within the Reports Table");
        }

        return sessions;
    }

    public boolean deleteAllSessions() throws TrackLoadException {
        /*
            Returns true once all Session records are deleted, throws exception if the delete failed
         */

        try{

            // deleteAll either returns true or throws, so this method never returns false.
            return database.deleteAll("Sessions_lcc");
        } catch (Exception e){
            throw new TrackLoadException("Delete All Session Records Failed at the database layer, " + e.toString());
        }
    }

    public boolean insertSession(SessionRecord sessionRecord) throws TrackException{


        try{
            // A -1 insert result is marked failed by InsertTask, so it arrives here as a
            // TrackException rather than a false return.
            return database.insert("Sessions_lcc", sessionRecord.toContentValues());

        } catch (Exception e){
            throw new TrackException("Create Session Record Failed at the database layer, " + e.toString());
        }
    }

    public boolean deleteSession(SessionRecord sessionRecord) throws TrackSaveException {

        try{

            // Rows match on start timestamp plus ssid; DbGateway.delete returns true only when
            // exactly one row is removed, so zero or several matches give false.
            return database.delete("Sessions_lcc", "start_timestamp = '" + escapeSql(sessionRecord.getStartTimestamp()) + "' AND ssid = '" + escapeSql(sessionRecord.getSsid()) + "'");

        } catch (Exception e){
            throw new TrackSaveException("Delete Session Record Failed at the database layer, " + e.toString());
        }

    }

    // Doubles single quotes so a value can be embedded in an SQL string literal
    private static String escapeSql(Object value){
        return String.valueOf(value).replace("'", "''");
    }
}
