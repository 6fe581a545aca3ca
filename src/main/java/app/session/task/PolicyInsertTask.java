/*
 * Runnable that converts a JSON array of policy objects into rows of PolicyRecord's table, all in
 * one transaction on the database worker thread, and reports to DbGateway.insertPolicies through
 * finished, failed and error.
 */
package app.session.task;

import app.db.model.PolicyRecord;
import app.db.helper.NetworksDatabaseHelper;
import app.wispr.api.DeleteTrackException;

import android.content.ContentValues;

import org.json.JSONArray;
import org.json.JSONObject;

public class PolicyInsertTask implements Runnable {
    private NetworksDatabaseHelper dbHelper;
    final DbGateway owner;
    private JSONArray policies;
    volatile boolean finished, failed;
    Exception error;

    PolicyInsertTask(DbGateway owner, NetworksDatabaseHelper dbHelper, JSONArray policies){

        this.owner = owner;
        finished = false;
        failed = false;
        error = null;

        this.dbHelper = dbHelper;
        this.policies = policies;
    }

    @Override
    public void run(){
        try{
            dbHelper.getWritableDatabase().beginTransaction();
            for (int i = 0; i < policies.length(); i++){

                JSONObject input = (JSONObject)policies.get(i);
                ContentValues values = new ContentValues();

                // optString yields an empty string for a missing key, so this rejects objects
                // without policy_uid; the exception aborts the loop and rolls back rows already
                // written in this run.
                if ((input.optString("policy_uid") == null) || (input.optString("policy_uid").equals(""))){
                    throw new DeleteTrackException("Create Policy Record Failed as primary key cannot be nil");
                }

                // For {"policy_uid": 7, "network_id": 2} the row gets policy_uid 7 and
                // operator_uid 2, while credential_set_id, status, last_modified and priority
                // default to 0 and suffix, prefix and user_agent to empty strings.
                values.put("policy_uid", input.getInt("policy_uid"));
                values.put("operator_uid", input.getInt("network_id"));
                values.put("credential_set_id", input.optInt("credential_set_id"));
                values.put("status", input.optInt("status"));
                values.put("last_modified", input.optInt("timestamp"));
                values.put("priority", input.optInt("priority"));
                values.put("suffix", input.optString("suffix"));
                values.put("prefix", input.optString("prefix"));
                values.put("user_agent", input.optString("user_agent"));

                if ((int)dbHelper.insertOrReplace(PolicyRecord.tableName, values) == -1){
                    throw new Exception("Insert failed");
                }
            }
        } catch (Exception e){
            e.printStackTrace();
            failed = true;
            error = e;
        }

        // Committed only when every object was inserted; a -1 from insertOrReplace counts as a
        // failure like any exception.
        if (!failed){
            dbHelper.getWritableDatabase().setTransactionSuccessful();
        }

        dbHelper.getWritableDatabase().endTransaction();
        finished = true;
    }
}
