/*
 * Reads and writes policy rows in Policies_lcc through DbGateway. Policies are looked up by
 * operator id, returning only active rows. Writes insert a single record or a JSON batch, and
 * deleteAll clears the table. Each database failure is wrapped in one of the declared exceptions,
 * and an empty lookup is also reported as an exception.
 */
package a.a.a.a.b.dao;

import app.wispr.api.DatabaseException;
import app.wispr.api.DeleteException;
import app.wispr.api.DeleteTrackException;
import app.wispr.api.EventQueryException;
import app.wispr.api.ImportEventException;
import app.wispr.api.ReadException;
import app.wispr.api.SettingsQueryException;
import app.session.task.DbGateway;
import app.db.model.PolicyRecord;

import android.database.Cursor;

import java.util.ArrayList;

import org.json.JSONArray;

public class PoliciesDao {

    DbGateway database;

    public PoliciesDao() throws DatabaseException {
        this.database = new DbGateway();
    }

    /**
     * Gets Policy Record(s) for the given operator_uid from the database
     *
     * @param id int
     * @return ArrayList <PolicyRecord>
     */
    public ArrayList<PolicyRecord> getPoliciesByOperatorUid(int id) throws ReadException, SettingsQueryException {
        ArrayList<PolicyRecord> policiesRecords = new ArrayList<PolicyRecord>();

        Cursor cursor;

        // The int id is quoted as a string literal, and only rows with status = 1 are returned.
        String sqlString = "SELECT * FROM Policies_lcc WHERE operator_uid = '" + id + "' AND status = 1";

        // Get this at the database layer
        try {
            cursor = database.query(sqlString);
        } catch (Exception e) {
            throw new SettingsQueryException("Get Policy Record By Operator UID Failed at the database layer, " + e.toString());
        }

        // Check that we have results
        while (cursor.moveToNext()) {
            // Each row's nine columns are copied in constructor order: six ints first, then
            // prefix, suffix and user_agent.
            PolicyRecord policyRecords = new PolicyRecord(
                    cursor.getInt(cursor.getColumnIndex("policy_uid"))
                    , cursor.getInt(cursor.getColumnIndex("operator_uid"))
                    , cursor.getInt(cursor.getColumnIndex("credential_set_id"))
                    , cursor.getInt(cursor.getColumnIndex("priority"))
                    , cursor.getInt(cursor.getColumnIndex("status"))
                    , cursor.getInt(cursor.getColumnIndex("last_modified"))
                    , cursor.getString(cursor.getColumnIndex("prefix"))
                    , cursor.getString(cursor.getColumnIndex("suffix"))
                    , cursor.getString(cursor.getColumnIndex("user_agent")));

            // Add to Policies collection
            policiesRecords.add(policyRecords);
        }
        // If no active policy matches, the cursor is closed and ReadException is thrown instead of
        // an empty list being returned.
        cursor.close();
        // Have we got results, return policiesRecords otherwise throw Error
        if (policiesRecords.size() != 0)
            return policiesRecords;
        else
            throw new ReadException("No Policy Records for the given Operator UID");
    }

    public boolean deleteAll() throws EventQueryException {
        try {
            return database.deleteAll(PolicyRecord.tableName);
        } catch (Exception e) {
            // The stack trace is printed before wrapping, so the failure shows in the log even if
            // the caller discards the exception.
            e.printStackTrace();
            throw new EventQueryException("Delete All Policy Records Failed at the database layer, " + e.toString());
        }
    }

    public boolean createPolicy(PolicyRecord policyRecord) throws DeleteException, DeleteTrackException {
        // A null record is refused with DeleteTrackException before the database is used.
        if (policyRecord != null) {
            try {
                return database.insert(PolicyRecord.tableName, policyRecord.toContentValues());
            } catch (Exception e) {
                throw new DeleteException("Create Policy Record Failed at the database layer, " + e.toString());
            }
        } else {
            throw new DeleteTrackException("Create Policy Record Failed as primary key cannot be nil");
        }
    }


    public boolean createPolicies (JSONArray policiesJsonArray) throws ImportEventException{
          try{
           // Any exception from the batch insert is wrapped using only its message.
           return database.insertPolicies(policiesJsonArray);
           }catch (Exception e){
           throw new ImportEventException("Create Batch Policy Record Failed (All records in batch have been rolled back) at the database layer, " + e.getMessage());
           }
    }
}
