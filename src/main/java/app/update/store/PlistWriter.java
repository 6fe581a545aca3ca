/*
 * Writes string values into a private SharedPreferences file named "LCCDataSetPlist", one
 * synchronous commit per put.
 */
package app.update.store;

import android.content.Context;
import android.content.SharedPreferences;

public class PlistWriter {	
	SharedPreferences prefs;
		
	public PlistWriter(Context context) {
		prefs = context.getSharedPreferences("LCCDataSetPlist", Context.MODE_PRIVATE);
	}

	/**
	 * The argument order is value first, then key.
	 */
	public void putValue(String value, String key) {
		SharedPreferences.Editor ed = prefs.edit();
		ed.putString(key, value);
		ed.commit();
	}	
}
