/*
 * Builds the SQLite schema of the networks database through the helper's writable connection.
 * create() runs eight CREATE TABLE statements, each in its own private method that catches any
 * exception, prints it and returns false. If any table fails, the connection is closed and the
 * database file deleted. Otherwise the two indexes are added and one version row is written. Those
 * last two steps need Networks_lcc, Policies_lcc and Library_Version to exist, so they must come
 * after the table steps.
 */
package app.db.creator;

import app.db.helper.NetworksDatabaseHelper;
import app.db.model.LibraryVersionRecord;

import android.content.Context;

public class DatabaseCreator
{
	/**
	 * Supplies the writable database for every statement, and the file name that deleteDatabase
	 * removes.
	 */
	NetworksDatabaseHelper helper;
	/**
	 * Read only by deleteDatabase, to delete the file by name.
	 */
	Context context;
	
	String logTag = "DatabaseCreator.Log";			
	
	public DatabaseCreator( NetworksDatabaseHelper helper,Context context)
			{
				this.helper = helper;
				this.context = context;
			}
	/**
	 * inserts the library version and the
	 * database structure version
	 * @return true if the row was written, otherwise false
	 */
	private boolean insertVersion ()
	{
		LibraryVersionRecord data = new LibraryVersionRecord("2.0","1.0");
		boolean respond;
		try
		{	
			// Needs Library_Version to exist; create() calls this only after every table
			// succeeded. A failure is printed and returned as false, and create() ignores that
			// result.
			this.helper.getWritableDatabase().execSQL ("INSERT OR REPLACE INTO Library_Version ('library_version','database_structure_version') VALUES ("+data.getLibraryVersion()+","+data.getDatabaseStructureVersion()+")");
			respond = true;
		}
		catch(Exception e)
		{ 
			e.printStackTrace();
			respond = false;
		}
		return respond;
	}
	/** create database indexes
	 * 
	 * @return if an error occurred returns false otherwise true
	 */
	private boolean createIndexes ()
	{
		// Each flag starts false and becomes true only after its statement runs without throwing.
		boolean networksIndexCreated = false, operatorsIndexCreated = false;  

		try
		{
			//networks ssid index
			this.helper.getWritableDatabase().execSQL("CREATE INDEX main.idx_networks_ssid ON 'Networks_lcc' ('ssid' DESC)");
			networksIndexCreated = true;
		}
		catch(Exception e)
		{
			e.printStackTrace(); 
		}
		// Runs even if the first index failed, so one failure doesn't block the other.
		try
		{
			//policies operator/status index
			this.helper.getWritableDatabase().execSQL("CREATE INDEX main.idx_policy_operator_is ON 'Policies_lcc' ('operator_uid' DESC, 'status' ASC)");
			operatorsIndexCreated = true;
		}
		catch(Exception e)
		{
			e.printStackTrace(); 
		}

		// Either index missing gives false; for example, networks index created but policies index
		// failed returns false.
		if (networksIndexCreated == false ||  operatorsIndexCreated == false)
			return false;
		return true;
		
		
	}

	/**
	 * closes and deletes the database file.
	 * 
	 */
	private void deleteDatabase()
	{
		// Closing first releases the open connection before the file goes. The name comes from the
		// helper, so it matches the file that was opened.
		this.helper.getWritableDatabase().close();
		this.context.deleteDatabase(this.helper.getDatabaseFileName()); 
	}
	
	/**
	 * ssid is the primary key, so the table holds at most one session per ssid; start_timestamp
	 * and logoff_url are required.
	 */
	private boolean createSessionsTable()
	{
		boolean respond = true;
		String createSessionsTable = "CREATE TABLE 'Sessions_lcc' ('start_timestamp' INTEGER NOT NULL ,'end_timestamp' INTEGER ,'login_url' VARCHAR ,'logoff_url' VARCHAR NOT NULL ,'ssid' VARCHAR PRIMARY KEY NOT NULL ,'user_agent' VARCHAR )";
		try { this.helper.getWritableDatabase().execSQL( createSessionsTable ); }
		catch( Exception e )
		{
			e.printStackTrace();
			respond = false;
		}
		return respond;
	}
	
	private boolean createReportsTable()
	{
		boolean respond = true;
		// No key and no NOT NULL columns, so any row is accepted, duplicates included; column
		// names must match ReportRecord.toContentValues.
		String createReportsTable = "CREATE  TABLE 'Reports_lcc' ('attempts' INTEGER, 'credential_set_id' INTEGER, 'last_http_status' INTEGER, 'last_welrolio_message' INTEGER, 'last_welrolio_response_code' INTEGER, 'login_result' INTEGER, 'logout_result' INTEGER, 'timestamp' VARCHAR, 'service_ID' INTEGER, 'bssid' VARCHAR, 'ssid' VARCHAR, 'welrolio_location_name' VARCHAR, 'welrolio_xml' VARCHAR, 'login_url' VARCHAR, 'installation_ID' VARCHAR, 'last_welrolio_reply_message' VARCHAR, 'lat' VARCHAR, 'long' VARCHAR, 'location_time' VARCHAR)";
		
		try { this.helper.getWritableDatabase().execSQL( createReportsTable ); }
		catch( Exception e )
		{
			e.printStackTrace();
			respond = false;
		}
		return respond;
	}
	
	private boolean createRegistrationTable()
	{
		boolean respond = true;
		// Only key is required, and nothing is unique, so repeated rows are allowed.
		String createRegistrationTable = "CREATE TABLE 'Registration_lcc' ('key' VARCHAR NOT NULL , 'pin' VARCHAR, 'uuid' VARCHAR)";
		
		try { this.helper.getWritableDatabase().execSQL( createRegistrationTable ); }
		catch( Exception e )
		{
			e.printStackTrace();
			respond = false;
		}
		return respond;
	}

	
	private boolean createPoliciesTable()
	{
		boolean respond = true;
		// policy_uid is the primary key; operator_uid and status are the columns createIndexes
		// indexes together.
		String createPoliciesTable = "CREATE TABLE 'Policies_lcc' ('policy_uid' INTEGER PRIMARY KEY " +
				"NOT NULL, 'operator_uid' INTEGER NOT NULL,'prefix' VARCHAR,'suffix' VARCHAR,'user_agent' " +
				"VARCHAR,'priority' INTEGER, 'credential_set_id' INTEGER, 'status' INTEGER,'last_modified' INTEGER)";
		
		try { this.helper.getWritableDatabase().execSQL( createPoliciesTable ); }

		catch( Exception e )
		{
			e.printStackTrace();
			respond = false;
		}
		return respond;
	}

	
	private boolean createOperatorsTable()
	{
		boolean respond = true;
		// operator_uid is the primary key, so one row per operator uid.
		String createOperatorsTable = "CREATE TABLE 'Operators_lcc' ('operator_uid' INTEGER PRIMARY KEY NOT NULL," +
				"'operator_name' VARCHAR,'operator_website' VARCHAR,'last_modified' INTEGER" +
				")";
		
		try { this.helper.getWritableDatabase().execSQL( createOperatorsTable ); }
		catch( Exception e )
		{
			e.printStackTrace();
			respond = false;
		}
		return respond;
	}
	
	
	private boolean createNetworksTable()
	{
		boolean respond = true;
		// network_uid is the primary key; ssid is required and is the column createIndexes
		// indexes.
		String createNetworksTable = "CREATE TABLE 'Networks_lcc' ('network_uid' INTEGER PRIMARY KEY NOT NULL," +
				"'operator_uid' INTEGER,'ssid' VARCHAR NOT NULL, 'status' INTEGER, 'wep_key' VARCHAR, 'last_modified' INTEGER)";
		
		
		try { this.helper.getWritableDatabase().execSQL( createNetworksTable ); }
		catch( Exception e )
		{
			e.printStackTrace();
			respond = false;
		}
		return respond;
	}

	private boolean createCredentialsTable()
	{
		boolean respond = true;
		// credential_set_id is required but not unique, so one set id can span several rows;
		// password and username must be non-null.
		String createCredentialsTable = "CREATE TABLE 'Credentials_lcc' ('credential_set_id' INTEGER NOT NULL, 'domain' VARCHAR," +
				"'password' VARCHAR NOT NULL ,'username' VARCHAR NOT NULL ,'type' VARCHAR ,'last_modified' INTEGER" +
				")";
		
		try { this.helper.getWritableDatabase().execSQL( createCredentialsTable ); }
		catch( Exception e )
		{
			e.printStackTrace();
			respond = false;
		}
		return respond;
	}
	
	
	private boolean createLibraryVersionTable()
	{
		boolean respond = true;
		// Created first so that insertVersion has its target table; both columns are required.
		String createLibraryVersionTable = "CREATE TABLE 'Library_Version' ('library_version' VARCHAR NOT NULL, 'database_structure_version' VARCHAR NOT NULL)";
		
		try { this.helper.getWritableDatabase().execSQL( createLibraryVersionTable ); }
		catch( Exception e ){
			
			e.printStackTrace();
			respond = false;
		}
		return respond;
	}
	
/**
 * create the database schema
 */
public boolean create()
	{
		//set when any table creation fails
		boolean errors = false;

		// Every step runs even after an earlier one fails, so the printed traces cover all failing
		// tables, while errors only records that at least one failed.
		if (! this.createLibraryVersionTable())
			errors = true;
		if (!this.createCredentialsTable())
			errors = true;
		if ( !this.createNetworksTable())
			errors = true;
		if (!this.createOperatorsTable())
			errors = true;
		if ( !this.createPoliciesTable())
			errors = true;
		if ( !this.createRegistrationTable())
			errors = true;
		if ( !this.createReportsTable())
			errors = true;
		if ( !this.createSessionsTable())
			errors = true;
		
		//if there was an error delete the database, if no error add the version info and the database indexes
		if (errors)
			this.deleteDatabase();
		else
		{
			//index and version failures do not affect the result
			this.createIndexes();
			this.insertVersion();
		}

		//if there was any error return false 
		if (errors)
			//there was an error - return false
			return false;
		
		
		//all tables created
		return true;
		
	}
}
