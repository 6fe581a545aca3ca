/*
 * Keeps dataset titles in the private "offlineDatasetsCache" preferences, with the dataset ID as
 * the key. One shared instance holds the context it was first created with. Each get or save call
 * fetches the preferences through that context before using them.
 */
package com.zaldalin.fac.settings;

import android.content.Context;
import android.content.SharedPreferences;

public class OfflineDatasetCache {

    private static OfflineDatasetCache instance;
    private SharedPreferences prefs;
    Context context;

    private OfflineDatasetCache(Context inContext) {
        this.context = inContext;
    }

    /**
     * Only the first caller's context is stored; contexts passed on later calls are ignored.
     */
    public static OfflineDatasetCache getInstance(Context context) {
        if (instance == null) {
            instance = new OfflineDatasetCache(context);
        }
        return instance;
    }

    public String getTitle(String id) {
        this.prefs = context.getSharedPreferences("offlineDatasetsCache", Context.MODE_PRIVATE);
        // An ID with no saved title returns the empty string rather than null.
        return prefs.getString(id, "");
    }

    public void saveTitle(String title, String id) {
        this.prefs = context.getSharedPreferences("offlineDatasetsCache", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(id, title);
        // commit writes synchronously on the calling thread, so the title is on disk when
        // saveTitle returns.
        editor.commit();

    }

}
