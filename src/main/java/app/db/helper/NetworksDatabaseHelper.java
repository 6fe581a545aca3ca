/*
 * Wraps one process-wide SQLite connection to networks.sql, created by getInstance from the first
 * context it receives. onCreate and onUpgrade do nothing, so the tables come from buildDatabase,
 * which hands this helper to DatabaseCreator; callers can check databaseExists first. Each row
 * method opens the writable database and passes the caller's where text with no bound arguments.
 */
package app.db.helper;

import app.db.creator.DatabaseCreator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

public class NetworksDatabaseHelper extends SQLiteOpenHelper
{
	//static
	private static NetworksDatabaseHelper instance = null;
	/**
	 * Set only by getInstance; databaseExists reads it, so that method depends on getInstance
	 * having run.
	 */
	private static Context context = null;
	private static String s_pstrDatabasePath = "";

	NetworksDatabaseHelper( Context context, String a_pstrPackageName )
	{
		super( context, "networks.sql", null, 1);
		s_pstrDatabasePath = "data/data/" + a_pstrPackageName + "/databases/";
	}

	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase)
	{
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1)
	{
	}

	/**
	 * Synchronized so two threads can't both build an instance; later calls return the first
	 * instance and ignore their context argument.
	 */
	public static synchronized NetworksDatabaseHelper getInstance( Context context )
	{
		if(instance == null)
		{
			String tempVal = context.getPackageName();
			instance = new NetworksDatabaseHelper(context, tempVal);
			NetworksDatabaseHelper.context = context;
		}

		return instance;
	}

	public int update(String table, ContentValues content, String where)
    {
		SQLiteDatabase db = this.getWritableDatabase();
		return db.update(table, content, where, null);
	}

	public int delete (String table, String where)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		return db.delete(table, where, null);
	}

	/**
	 * Tries a plain insert first; on an SQLException, such as a key conflict, it retries as
	 * replace, which removes the conflicting row and inserts. Returns the new row id, or -1 if
	 * replace also fails.
	 */
	public long insertOrReplace( String table, ContentValues values )
	{
		long id;
		//set the database
		SQLiteDatabase db = this.getWritableDatabase();
		
		try
		{
			//try inserting the row.
			//if the insert fails - it goes to the catch
			id = db.insertOrThrow(table, null, values );
		}
		catch (SQLException e)
		{
			//insert failed - replace the row
			id = db.replace(table, null, values);
		}
		return id;
	}

	/**
	 * The caller owns the returned cursor and must close it.
	 */
	public Cursor query( String stringQuery )
	{
		SQLiteDatabase db = this.getWritableDatabase();
		return db.rawQuery(stringQuery,null);
	}

	/**
	 * Must equal the name passed to super in the constructor, since deleteDatabase and
	 * databaseExists find the file by it.
	 */
	public String getDatabaseFileName ()
	{ return "networks.sql"; }
	
	public boolean databaseExists ()
	{
		File databasePath = context.getDatabasePath(this.getDatabaseFileName());
		return databasePath.exists();
	}
	
	public boolean buildDatabase(Context a_context)
	{
		DatabaseCreator creator = new DatabaseCreator( this , a_context);
		return creator.create();
	}

	
	/**
	 * Exceptions are swallowed, so false is the only sign of failure.
	 */
	public boolean execRawSql(String query)
	{
		boolean respond;
		
		SQLiteDatabase db = this.getWritableDatabase();
		try
		{
			db.execSQL(query);
			respond = true;
		}
		catch (Exception e)
		{
			//failure is reported through the return value
			respond = false;
		}
		
		return respond;
	}
	
}
