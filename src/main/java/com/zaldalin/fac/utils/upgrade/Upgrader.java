/*
 * Migrates data once whenever the app's major version is higher than the one stored in the private
 * "UpgraderClass" preferences. upgrade first reads favourites from the old "hotspots.jet" database
 * and V1 registration JSON from the default preferences, then deletes files and that database, so
 * the reads must come before the deletions. It then hands the registration to the LCC client,
 * re-adds the favourites, reloads user settings and stores the new major version. deleteFiles is
 * the step subclasses override.
 */
package com.zaldalin.fac.utils.upgrade;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.util.Log;

import com.zaldalin.fac.connect.LccLibraryProvider;
import com.zaldalin.fac.finder.HotspotFavourites;
import com.zaldalin.fac.settings.SettingsManager;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

public class Upgrader {
    private final String versionKey = "APP_MAJOR_VERSION";
    private SharedPreferences prefs;
    private String logTag = "BaseUpgradePath";

    public Upgrader() {

    }

    private void saveVersion(int version) {
        SharedPreferences.Editor editor = prefs.edit();
        // clear removes every other key in this preferences file, so only the version is kept.
        editor.clear();

        editor.putInt(versionKey, version);
        editor.apply();
    }


    private void restoreFavourites(ArrayList<String> favourites, Context context) {
        HotspotFavourites hotspotFavourites = new HotspotFavourites(context);

        if(favourites != null) {
            for (String siteUid : favourites) {
                // A site uid that is not a number throws NumberFormatException, which stops the
                // upgrade before the version is saved.
                hotspotFavourites.addFavourite(Long.valueOf(siteUid));
            }
        }
    }

    private JSONObject readV1Registration(Context context) {
        try {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

            String registrationDetails = sharedPreferences.getString("registration_result", null);
            if( registrationDetails != null ) {
                // Malformed JSON is caught below, logged, and gives null like a missing entry.
                return  new JSONObject(registrationDetails);
            }
        } catch (Exception e) {
            Log.d(logTag, "Error getting V1 registration_result");
        }
        return null;
    }

    private void clearDatabase(Context context) {

        // Delete the database file

        try {
            File fpath = context.getDatabasePath("hotspots.jet");
            fpath.delete();

        } catch (Throwable t) {
            Log.d(logTag, "Problem clearing database");
        }
    }

    private ArrayList<String> readFavourites(Context context) {
        ArrayList<String> favourites;
        try {
            File dbFile = context.getDatabasePath("hotspots.jet");
            if(dbFile.exists()) {
                Log.d(logTag, "hotspots.jet exists");
                SQLiteDatabase db = SQLiteDatabase.openDatabase(dbFile.getAbsolutePath(), null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
                // Any failure, such as a missing table, is caught below and gives an empty list so
                // the upgrade still goes on.
                Cursor cursor = db.rawQuery("SELECT * FROM Favourites_hsf", null);
                favourites = new ArrayList<String>();

                while (cursor.moveToNext()) {
                    Log.d(logTag, "Gettings favourite " + cursor.getString(cursor.getColumnIndex("site_uid")));
                    favourites.add(cursor.getString(cursor.getColumnIndex("site_uid")));
                }
                cursor.close();
                db.close();
            } else {
                favourites = new ArrayList<String>();
            }
        } catch (Exception e) {
            favourites = new ArrayList<String>();
            Log.d(logTag, "SQLite error due to first initialization");
        }
        return favourites;
    }

    private boolean needsUpgrade(Context context) {
        // The default of -1 makes the first run upgrade: versionName "2.3.1" gives 2, and 2 > -1.
        int currentVersion = prefs.getInt(versionKey, -1);
        int majorVersion = getMajorVersion(context);
        return (majorVersion > currentVersion);
    }

    private int getMajorVersion(Context context) {
        int majorVersion = 0;
        try {
            String packageVersion;
            packageVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            String parts[] = packageVersion.split("\\.");
            // For "2.3.1" this parses "2"; a missing or non-numeric name leaves 0, which still
            // exceeds the default -1.
            majorVersion = Integer.parseInt(parts[0]);
        } catch(Exception e) {
            // NOP
        }

        return majorVersion;
    }

    private void resetSettings(Context context) {
        SettingsManager.getInstance(context).reloadUserSettings(context);
    }

    public void upgrade(Context context) {
        // Store the favourites
        // Clear the database
        // Clear the files
        // Copy the registration details to the new LCC code

        prefs = context.getSharedPreferences("UpgraderClass", Context.MODE_PRIVATE);

        // Check version - if we need to update
        if(needsUpgrade(context)) {
            ArrayList<String> favourites;
            JSONObject registrationDetails;

            // Read Favourites
            // Read Registration
            favourites = readFavourites(context);
            registrationDetails = readV1Registration(context);
            deleteFiles(context);

            clearDatabase(context);

            // Pass V1 registrationDetails to V2
            if(registrationDetails != null) {
                Log.d(logTag, "We have some V1 reg details");
                // Get the client
                if(LccLibraryProvider.getClient(context).loadRegistrationData(registrationDetails)) {
                    // A successful hand-over sets a flag so the LCC data is refreshed later.
                    SettingsManager.getInstance(context).setShouldForceLccUpdate(context, true);
                } else {
                    Log.d(logTag, "LCC Upgrade failed for some unknown reason");
                }
            }

            restoreFavourites(favourites, context);

            resetSettings(context);
            // The version is saved last, so an exception in an earlier step leaves it unchanged
            // and the upgrade runs again on the next call.
            saveVersion(getMajorVersion(context));

        }
    }

    /**
     * Deletes every entry in the files directory; non-empty subdirectories are not removed by
     * File.delete.
     */
    protected void deleteFiles(Context context) {

        // Delete old files
        File dir = new File(context.getFilesDir().getPath());
        File []files = dir.listFiles();

        for (File file : files) {
            file.delete();
        }
    }
}
