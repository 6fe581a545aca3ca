/*
 * Runnable that runs a raw SQL query on the database worker thread and hands the resulting cursor
 * back to DbGateway.query, which waits on finished before reading it.
 */
package app.session.task;

import app.db.helper.NetworksDatabaseHelper;

import android.database.Cursor;

public class QueryTask implements Runnable{

    private NetworksDatabaseHelper dbHelper;
    final DbGateway owner;
    private String query;
    public Cursor cursor;
    public volatile boolean finished;
    boolean failed;
    public Exception error;

    QueryTask(DbGateway owner, NetworksDatabaseHelper dbHelper, String query){

        this.owner = owner;
        finished = false;
        failed = false;


        this.dbHelper = dbHelper;
        this.query = query;
    }


    @Override
    public void run(){
        dbHelper.getWritableDatabase().beginTransaction();

        try{
            cursor = dbHelper.query(query);

        } catch (Exception e){
            error = e;
            failed = true;
            // A failed query leaves cursor null and failed true; DbGateway checks failed first, so
            // it throws instead of returning the null cursor.
            cursor = null;
        }
        if (!failed){
            dbHelper.getWritableDatabase().setTransactionSuccessful();
        }
        dbHelper.getWritableDatabase().endTransaction();
        finished = true;
    }
}
