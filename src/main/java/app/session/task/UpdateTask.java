/*
 * Runnable that applies ContentValues to rows matching a where clause on the database worker
 * thread, inside a transaction that commits only if the update raised no exception.
 */
package app.session.task;

import app.db.helper.NetworksDatabaseHelper;

import android.content.ContentValues;
import android.util.Log;

public class UpdateTask implements Runnable{
    private NetworksDatabaseHelper dbHelper;
    final DbGateway owner;
    private String table;
    private ContentValues values;
    private String whereClause;
    int result;
    Exception error;
    volatile boolean failed, finished;


    UpdateTask(DbGateway owner, NetworksDatabaseHelper dbHelper, String table, ContentValues values, String whereClause){

        this.owner = owner;
        finished = false;
        failed = false;
        error = null;

        this.dbHelper = dbHelper;
        this.table = table;
        this.values = values;
        this.whereClause = whereClause;
    }

    @Override
    public void run(){
        Log.i ("asdf", "Writing");
        dbHelper.getWritableDatabase().beginTransaction();

        // result holds the affected-row count, and DbGateway.update returns true only when it is
        // exactly 1, so an update touching zero or two rows reports false even though it
        // committed.
        try{
            // update returns the number of rows affected
            result = dbHelper.update(table, values, whereClause);

        } catch (Exception e){
            failed = true;
            error = e;
            finished = true;
        }
        if (!failed){
            dbHelper.getWritableDatabase().setTransactionSuccessful();
        }
        dbHelper.getWritableDatabase().endTransaction();
        finished = true;
    }
}
