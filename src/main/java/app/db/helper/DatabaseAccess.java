/*
 * Holds the application context and the shared database thread statically. init must run before
 * getDatabase, because the helper's first creation calls getPackageName on the stored context.
 */
package app.db.helper;

import android.content.Context;

public class DatabaseAccess {
	private static Context context = null;
	private static DatabaseThread thread = null ;
	
	public static NetworksDatabaseHelper getDatabase ()
	{ return NetworksDatabaseHelper.getInstance( context ); }
	
	public static void init ( Context tempContext )
	{ context = tempContext; thread = DatabaseThread.getInstance(); }
	
	public static DatabaseThread getThread()
	 { return thread; }
}
