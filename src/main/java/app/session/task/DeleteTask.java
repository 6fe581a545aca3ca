/*
 * Runnable that DbGateway posts to its worker thread to delete rows inside a transaction; the
 * gateway polls finished and then reads failed, error and result.
 */
package app.session.task;

import app.db.helper.NetworksDatabaseHelper;

public class DeleteTask implements Runnable{

    private NetworksDatabaseHelper dbHelper;
    final DbGateway owner;
    private String table;
    private String whereClause;
    /**
     * Volatile and set last, so the plain result, error and failed values written before it are
     * visible to the polling thread once it reads true.
     */
    public volatile boolean finished;
    int result;
    Exception error;
    boolean failed;

    DeleteTask(DbGateway owner, NetworksDatabaseHelper dbHelper, String table, String whereClause){

        this.owner = owner;
        failed = false;
        error = null;
        finished = false;

        this.dbHelper = dbHelper;
        this.table = table;
        this.whereClause = whereClause;
    }

    @Override
    public void run(){
        dbHelper.getWritableDatabase().beginTransaction();
        try{
            // delete returns the number of rows affected that meet the given where clause
            result = dbHelper.delete(table, whereClause);
        } catch (Exception e){
            failed = true;
            error = e;
            finished = true;
        }

        // Only a delete that raised no exception is marked successful, so endTransaction commits
        // it; otherwise the transaction rolls back.
        if (!failed){
            dbHelper.getWritableDatabase().setTransactionSuccessful();
        }

        dbHelper.getWritableDatabase().endTransaction();
        finished = true;
    }
}
