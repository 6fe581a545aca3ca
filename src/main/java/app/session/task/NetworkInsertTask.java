/*
 * Runnable that converts a JSON array of network objects into Networks_lcc rows and writes them
 * all in one transaction on the database worker thread, signalling DbGateway.insertNetworks
 * through finished, failed and error.
 */
package app.session.task;

import app.db.helper.NetworksDatabaseHelper;

import android.content.ContentValues;

import org.json.JSONArray;
import org.json.JSONObject;

public class NetworkInsertTask implements Runnable{

    private NetworksDatabaseHelper dbHelper;
    final  DbGateway owner;
    private JSONArray networks;
    volatile boolean finished, failed;
    Exception error;

    NetworkInsertTask(DbGateway owner, NetworksDatabaseHelper dbHelper, JSONArray networks){

        this.owner = owner;
        finished = false;
        failed = false;
        error = null;

        this.dbHelper = dbHelper;
        this.networks = networks;
    }

    @Override
    public void run(){
        try{
            dbHelper.getWritableDatabase().beginTransaction();
            // Any failure stops the loop and skips setTransactionSuccessful, so rows already
            // written in this run roll back; for three objects where the third lacks ssid, none is
            // kept. An empty array commits an empty transaction.
            for (int i = 0; i < networks.length(); i++){

                JSONObject input = (JSONObject)networks.get(i);
                ContentValues values = new ContentValues();
                // Keys read with getInt or getString are required and throw when absent, while
                // optInt and optString fill in 0 or an empty string.
                values.put("network_uid", input.getInt("uid"));
                values.put("operator_uid", input.getInt("network_id"));
                values.put("status", input.optInt("status"));
                values.put("last_modified", input.optInt("timestamp"));
                values.put("wep_key", input.optString("wep_key"));
                values.put("ssid", input.getString("ssid"));

                if ((int)dbHelper.insertOrReplace("Networks_lcc", values) == -1){
                    throw new Exception("Insert failed");
                }

            }
        } catch (Exception e){
            e.printStackTrace();
            failed = true;
            error = e;
        }

        if (!failed){
            dbHelper.getWritableDatabase().setTransactionSuccessful();
        }

        dbHelper.getWritableDatabase().endTransaction();
        finished = true;
    }
}
