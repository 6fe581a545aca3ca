/*
 * Runnable that inserts or replaces one row on the database worker thread inside its own
 * transaction, reporting through result, failed and error to DbGateway.insert.
 */
package app.session.task;

import app.db.helper.NetworksDatabaseHelper;

import android.content.ContentValues;

public class InsertTask implements Runnable{
    private NetworksDatabaseHelper dbHelper;
    final DbGateway owner;
    private String table;
    private ContentValues values;
    int result;
    Exception error;
    volatile boolean failed, finished;

    InsertTask(DbGateway owner, NetworksDatabaseHelper dbHelper, String table, ContentValues values){

        this.owner = owner;
        finished = false;
        failed = false;
        error = null;

        this.dbHelper = dbHelper;
        this.table = table;
        this.values = values;
    }

    @Override
    public void run(){
        try{
            dbHelper.getWritableDatabase().beginTransaction();
            // The long row id is narrowed to int, and a -1 is turned into an exception so it takes
            // the same failure path as any thrown error.
            result = (int)dbHelper.insertOrReplace(table, values);
            if (result == -1){
                throw new Exception("Insert failed");
            }
        } catch (Exception e){
            failed = true;
            error = e;
            finished = true;
            // The failure path ends the transaction without marking it successful, rolling the
            // insert back, while the success path below commits.
            dbHelper.getWritableDatabase().endTransaction();
        }
        if (!failed){
            dbHelper.getWritableDatabase().setTransactionSuccessful();
            dbHelper.getWritableDatabase().endTransaction();
        }
        finished = true;
    }
}
