/*
 * Reads and writes network rows in Networks_lcc through DbGateway. Lookup by SSID joins two
 * sources: rows with an exact, active SSID, and active wildcard rows whose stored pattern matches
 * the given SSID. The other methods insert one or many rows, update or delete by network_uid, or
 * clear the table. Each failure is wrapped in one of the declared exceptions, and an empty result
 * is reported as an exception rather than as an empty value.
 */
package a.a.a.a.b.dao;

import app.util.StringUtils;
import app.wispr.api.AccessPointUpdateException;
import app.wispr.api.ConnectionException;
import app.wispr.api.DatabaseException;
import app.wispr.api.EventLoadException;
import app.wispr.api.ImportException;
import app.wispr.api.SettingsLoadException;
import app.wispr.api.ProfileQueryException;
import app.wispr.api.ProfileSaveException;
import app.wispr.api.WriteException;
import app.session.task.DbGateway;
import app.db.model.NetworkRecord;

import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.json.JSONArray;

public class NetworksDao {

    /**
     * Created in the constructor and used for every call on this DAO.
     */
    DbGateway database;

    public NetworksDao() throws DatabaseException {
        this.database = new DbGateway();
    }

    /**
     * Gets the most recently modified Network Record from the database
     *
     * @return NetworkRecord
     */
    public NetworkRecord getLastUpdatedNetwork() throws ProfileQueryException {
        NetworkRecord networkRecords = null;
        Cursor cursor;
        // Get this at the database layer
        try {
            // Rows with an empty last_modified are left out, and so are NULLs, since NULL != '' is
            // not true in SQL. Sorting in descending order with LIMIT 1 leaves at most the newest
            // row.
            cursor = database.query("SELECT * FROM Networks_lcc WHERE last_modified != '' ORDER BY last_modified DESC LIMIT 1");
        } catch (Exception e) {
            throw new ProfileQueryException("Get Last Updated Network Record Failed at the database layer, " + e.toString());
        }

        // With no row, the cursor is closed and an exception is thrown, so callers never get null
        // from this method.
        if (cursor.getCount() > 0) {
            // Check that we have results
            while (cursor.moveToNext()) {
                // Because of LIMIT 1 this loop runs at most once.
                networkRecords = new NetworkRecord(cursor.getInt(cursor.getColumnIndex("network_uid"))
                        , cursor.getInt(cursor.getColumnIndex("operator_uid"))
                        , cursor.getInt(cursor.getColumnIndex("status"))
                        , cursor.getInt(cursor.getColumnIndex("last_modified"))
                        , cursor.getString(cursor.getColumnIndex("wep_key"))
                        , cursor.getString(cursor.getColumnIndex("ssid")));
            }
            cursor.close();
        } else {
            cursor.close();
            throw new ProfileQueryException("No Records returned from Last Updated Network Record");
        }


        return networkRecords;
    }

    /**
     * Gets Network Record(s) for the given ssid from the database
     *
     * @return ArrayList <NetworkRecord>
     */
    public ArrayList<NetworkRecord> getNetworksBySsid(String ssid) throws ProfileQueryException, WriteException {
        // Empty and null SSIDs are refused before any query runs.
        if (ssid == null || ssid.equals(""))
            throw new ProfileQueryException("Get Network Record By SSID failed, SSID is null");
        else {

            // Exact matches come first in the list, and wildcard matches are added after them.
            ArrayList<NetworkRecord> networkRecords = new ArrayList<NetworkRecord>();

            // Single quotes are doubled so the SSID stays a string literal
            String sqlString = "SELECT * FROM Networks_lcc WHERE ssid = '" + ssid.replace("'", "''") + "' AND status = 1";

            Cursor cursor;

            // Get this at the database layer
            try {
                // Only active rows (status = 1) are returned in both passes.
                cursor = database.query(sqlString);
            } catch (Exception e) {
                throw new ProfileQueryException("Get Network Record By SSID Failed at the database layer, " + e.toString());
            }

            // Check that we have results
            while (cursor.moveToNext()) {
                NetworkRecord networkRecord = new NetworkRecord(cursor.getInt(cursor.getColumnIndex("network_uid"))
                        , cursor.getInt(cursor.getColumnIndex("operator_uid"))
                        , cursor.getInt(cursor.getColumnIndex("status"))
                        , cursor.getInt(cursor.getColumnIndex("last_modified"))
                        , cursor.getString(cursor.getColumnIndex("wep_key"))
                        , cursor.getString(cursor.getColumnIndex("ssid")));
                networkRecords.add(networkRecord);
            }
            // Closed here because the cursor variable is reused for the wildcard query.
            cursor.close();

            Log.d("NetworksDAO","Starting wildcard search for SSID: " + ssid);

            //Wildcard: '!%~'
            try {
                // The next query's LIKE pattern selects active rows whose ssid starts with '!' and
                // ends with '~', because '%' in LIKE matches any run of characters.
                Log.d("NetworksDAO","Reading wildcard ssids from database");

                // Get this at the database layer
                cursor = database.query("SELECT * FROM Networks_lcc WHERE ssid LIKE '!%~' AND status = 1");
            } catch (Exception e) {
                throw new ProfileQueryException("Get Network Record By wildcard SSID Failed at the database layer, " + e.toString());
            }

            // Check that we have results
            while (cursor.moveToNext()) {
                Boolean isMatched  = false;
                String tempSsid = cursor.getString(cursor.getColumnIndex("ssid"));
                if (!StringUtils.isAnyEmpty(new String[]{tempSsid})) {
                    if (tempSsid.endsWith("~") && tempSsid.startsWith("!")) {
                        // This strips the markers: "!Cafe*~" becomes "Cafe*".
                        tempSsid = tempSsid.substring(1, tempSsid.length() - 1);
                        // Pattern.quote makes the text literal, and each '*' then closes the
                        // quote, adds ".*" and reopens it. For example, "Cafe*" becomes
                        // \QCafe\E.*\Q\E, so "Cafe Guest" matches and other regex characters in
                        // the name stay literal.
                        tempSsid = Pattern.quote(tempSsid).replace("*", "\\E.*\\Q");
                            // String.matches must cover the whole SSID, so "Cafe*" matches "Cafe
                            // Guest" but not "My Cafe".
                            isMatched = ssid.matches(tempSsid);
                    }

                    // A matched wildcard row is built with the same column mapping as an exact
                    // match.
                    if (isMatched) {NetworkRecord networkRecord = new NetworkRecord(cursor.getInt(cursor.getColumnIndex("network_uid"))
                            , cursor.getInt(cursor.getColumnIndex("operator_uid"))
                            , cursor.getInt(cursor.getColumnIndex("status"))
                            , cursor.getInt(cursor.getColumnIndex("last_modified"))
                            , cursor.getString(cursor.getColumnIndex("wep_key"))
                            , cursor.getString(cursor.getColumnIndex("ssid")));
                        networkRecords.add(networkRecord);
                    }
                }
            }
            // The result is empty only if both passes found nothing, and that case becomes
            // WriteException.
            cursor.close();


            // Have we got results, return networkRecords otherwise throw Error

            if (networkRecords.size() != 0)
                return networkRecords;
            else
                throw new WriteException("No Network Records for the given SSID");
        }
    }


    public boolean createNetwork(NetworkRecord networkRecord) throws EventLoadException, ProfileSaveException {
        // A null record is refused before touching the database.
        if (networkRecord == null)
            throw new ProfileSaveException("Create Network Record Failed as primary key cannot be null");
        String errorMessage = null;
        boolean created;
        try {
            // errorMessage stays null when insert returns false without throwing, so in that case
            // the exception text carries no cause.
            created = database.insert(networkRecord.getTableName(), networkRecord.toContentValues());
        } catch (Exception e) {
            errorMessage = e.toString();
            created = false;
        }
        if (!created)
            throw new EventLoadException("Create Network Record Failed at the database layer, " + errorMessage);
        return created;
    }

    public boolean createNetworks(JSONArray networkRecord) throws  ImportException {
            try {
                // Any exception from the batch insert is wrapped with its message only, not its
                // full toString.
                return database.insertNetworks(networkRecord);
            } catch (Exception e) {
                throw new ImportException("Create Batch Network Record Failed (All records in batch have been rolled back) at the database layer, " + e.getMessage());
            }
    }

    public boolean deleteAll() throws ConnectionException {
        try {
            return database.deleteAll("Networks_lcc");
        } catch (Exception e) {
            throw new ConnectionException("Delete All Network Records Failed at the database layer, " + e.toString());
        }
    }

    public boolean updateNetwork(NetworkRecord networkRecord) throws AccessPointUpdateException {
        try {
            // Only rows whose network_uid equals the record's id are updated; a null record throws
            // NullPointerException inside the try, which is wrapped too.
            return database.update("Networks_lcc", networkRecord.toContentValues(), "network_uid = " + networkRecord.getNetworkUid());
        } catch (Exception e) {
            throw new AccessPointUpdateException("Update Network Record Failed at the database layer, " + e.toString());
        }
    }

    public boolean deleteNetwork(NetworkRecord networkRecord) throws SettingsLoadException {
        try {
            // Deletes by network_uid alone, so the other fields of the passed record are ignored.
            return database.delete("Networks_lcc", "network_uid = " + networkRecord.getNetworkUid());
        } catch (Exception e) {
            throw new SettingsLoadException("Delete Single Network Record Failed at the database layer, " + e.toString());
        }
    }
}
