package app.session.task;

import app.db.helper.DatabaseAccess;
import app.db.helper.DatabaseThread;
import app.db.helper.NetworksDatabaseHelper;
import app.wispr.api.DatabaseException;
import app.wispr.api.SummaryException;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONArray;

/**
 * Runs each database operation as a task on the shared worker thread and busy-waits for it, so
 * every public method is synchronous and must not be called from that worker thread itself, or it
 * would wait forever.
 */
public class DbGateway {
    private DatabaseThread workerThread;
    private NetworksDatabaseHelper dbHelper;


    public DbGateway() throws DatabaseException{
        try{
            workerThread = DatabaseAccess.getThread();
        } catch (Exception e){
            e.printStackTrace();
            throw new DatabaseException("Obtaining reference to dbWorkerThread failed");
        }

        try{
            dbHelper = DatabaseAccess.getDatabase();
        } catch (Exception e){
            e.printStackTrace();
            throw new DatabaseException("Obtaining reference to database helper failed");
        }
    }

    /**
     * Always returns true on success; the number of deleted rows is not checked, so an already
     * empty table still counts as success.
     */
    public boolean deleteAll(String table) throws SummaryException {

        /*
            Deletes all records in a given table
         */

        if ((table == null) || (table.equals(""))){
            throw new SummaryException("Table field is empty");
        }

        // A null where clause is passed so every row of the table is removed.
        DeleteTask task = new DeleteTask(this, dbHelper, table, null);

        // Post Delete Task to the worker thread
        workerThread.post(task);

        // Sleep Thread Until Delete Task Finishes
        while (!task.finished){
            try{
                // Sleep for 1ms Increments
                Thread.sleep(1);
            } catch (InterruptedException e){

            }
        }

        // The worker records failures on the task rather than throwing, so they are rethrown here
        // on the caller's thread.
        if (task.failed){
            throw new SummaryException("DAB Delete ALL Task Failed with Exception " + task.error.toString());
        }

        return true;
    }

    public boolean insert(String table, ContentValues values) throws SummaryException{

        /*
            Inserts Record into a Given Table. Throws exception if fields are empty/OR insert failed
            Returns true if insert succeeds
         */


        if ((table == null) || (table.equals(""))){
            throw new SummaryException("Table field was empty");
        }
        if (values == null){
            throw new SummaryException("Values field was empty");
        }



        InsertTask task = new InsertTask(this, dbHelper, table, values);

        workerThread.post(task);

        while (!task.finished){
            try{
                Thread.sleep(1);
            } catch (InterruptedException e){

            }
        }

        if (task.failed){
            throw new SummaryException("DAB Insert Task Failed with Exception " + task.error.toString());
        }

        // insertOrReplace reports failure as -1, so any other row id counts as success.
        return task.result != -1;
    }

    /**
     * The where clause is required so an update can never reach the whole table by accident.
     */
    public boolean update(String table, ContentValues values, String whereClause) throws SummaryException{

        /*
            Updates records in a table that meet a certain criterea as specified by the whereClause
            Returns true if one record in the table was updated
         */

        if ((table == null) || (table.equals(""))){
            throw new SummaryException("Table field was empty");
        }
        if (values == null){
            throw new SummaryException("Values field was empty");
        }
        if ((whereClause == null) || whereClause.equals("")){
            throw new SummaryException("Where clause is empty");
        }

        UpdateTask task = new UpdateTask(this, dbHelper, table, values, whereClause);

        workerThread.post(task);

        while (!task.finished){
            try{
                Thread.sleep(1);
            } catch (InterruptedException e){

            }
        }

        if (task.failed){
            throw new SummaryException("DAB Update Task Failed with Exception " + task.error.toString());
        }

        // Exactly one affected row means success; 0 or 2 or more rows updated all return false
        // even though the changes are committed.
        return task.result == 1;

    }

    /**
     * Exactly one matched row means success; 0 or several deletions return false, and the rows are
     * still deleted.
     */
    public boolean delete(String table, String whereClause) throws SummaryException {

        /*
            Deletes records from a table. Returns true if only 1 record in the table meets the delete criterea
         */

        if ((table == null) || (table.equals(""))){
            throw new SummaryException("Table field is empty");
        }
        if ((whereClause == null) || whereClause.equals("")){
            throw new SummaryException("Where clause is empty");
        }

        DeleteTask task = new DeleteTask(this, dbHelper, table, whereClause);

        // Post Delete Task to the worker thread
        workerThread.post(task);

        // Sleep Thread Until Delete Task Finishes
        while (!task.finished){
            try{
                // Sleep for 1ms Increments
                Thread.sleep(1);
            } catch (InterruptedException e){

            }
        }

        if (task.failed){
            throw new SummaryException("DAB Delete Task Failed with Exception " + task.error.toString());
        }

        return task.result == 1;
    }

    /**
     * All rows are written in one transaction on the worker thread, so one bad element rolls back
     * the whole array.
     */
    public boolean insertNetworks(JSONArray networks) throws SummaryException{

        /*
            Inserts all network records in one transaction. Throws exception if the array is null/OR insert failed
            Returns true if insert succeeds
         */


        if (networks == null){
            throw new SummaryException("Values field was empty");
        }


        NetworkInsertTask task = new NetworkInsertTask(this, dbHelper, networks);

        workerThread.post(task);

        while (!task.finished){
            try{
                Thread.sleep(1);
            } catch (InterruptedException e){

            }
        }

        if (task.failed){
            throw new SummaryException("DAB Batch Insert Task Failed with Exception " + task.error.toString());
        }

        return true;
    }

    public boolean insertPolicies(JSONArray policies) throws SummaryException{

        /*
            Inserts all policy records in one transaction. Throws exception if the array is null/OR insert failed
            Returns true if insert succeeds
         */


        if (policies == null){
            throw new SummaryException("Values field was empty");
        }


        PolicyInsertTask task = new PolicyInsertTask(this, dbHelper, policies);

        workerThread.post(task);

        while (!task.finished){
            try{
                Thread.sleep(1);
            } catch (InterruptedException e){

            }
        }

        if (task.failed){
            throw new SummaryException("DAB Batch Insert Task Failed with Exception " + task.error.toString());
        }

        return true;
    }

    /**
     * The returned cursor belongs to the caller, who must close it.
     */
    public Cursor query(String sql) throws SummaryException{

        /*
            Creates a Cursor and returns an SQL cursor to iterate through query records. Throws exceptions if query/db operations failed
         */

        if ((sql == null) || sql.equals("")){
            throw new SummaryException("SQL Query was null");
        }


        QueryTask task = new QueryTask(this, dbHelper, sql);

        // Post Query Task to the worker thread
        workerThread.post(task);

        // Sleep Thread Until Query Task Finishes
        while (!task.finished){
            try{
                // Sleep for 1ms Increments
                Thread.sleep(1);
            } catch (InterruptedException e){

            }
        }

        if (task.failed){
            throw new SummaryException("DAB Delete ALL Task Failed with Exception " + task.error.toString());
        }
        return task.cursor;
    }

}
