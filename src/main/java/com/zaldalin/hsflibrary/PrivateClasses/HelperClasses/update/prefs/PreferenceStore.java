/*
 * Reads and writes string values in the app-private "DataSetPlist" SharedPreferences file.
 */
package com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.update.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore
 {
    SharedPreferences prefs;

    public PreferenceStore(Context context) {

        prefs = context.getSharedPreferences("DataSetPlist",
                Context.MODE_PRIVATE);

    }

    public String getString(String key) {

        // Absent keys return "false", which callers parse as a boolean.
        return prefs.getString(key, "false");

    }

    public void putString(String value,String key) {

        SharedPreferences.Editor editor = prefs.edit();

        editor.putString(key, value);

        // commit() writes synchronously; its success result is ignored.
        editor.commit();

    }
}
