/*
 * Builds an old-version install by hand (a hotspots.jet SQLite database with a Favourites_hsf
 * table, plus a stray file in the files directory), then runs the upgrader from UpgraderFactory
 * twice. The first run must carry both favourites into HotspotFavourites, delete the old database
 * and file, and store major version 1 under APP_MAJOR_VERSION. The second run, over a newly seeded
 * old database, must leave it in place and skip its favourite, because the stored version already
 * matches.
 */
package com.zaldalin.fac.utils.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zaldalin.fac.finder.HotspotFavourites;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * The first start of a new major version moves the old version's favourites and clears its files.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgraderTest {

    /**
     * Runs CREATE TABLE without IF NOT EXISTS, so a second call only works once the earlier
     * upgrade has deleted the database file, as checked before the second call.
     */
    static void oldVersion(Context context, String... favourites) throws Exception {
        File db = context.getDatabasePath("hotspots.jet");
        db.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(db, null);
        old.execSQL("CREATE TABLE Favourites_hsf (site_uid TEXT)");
        for (String uid : favourites) {
            old.execSQL("INSERT INTO Favourites_hsf (site_uid) VALUES (?)", new Object[] {uid});
        }
        old.close();
        new File(context.getFilesDir(), "old_cache.dat").createNewFile();
    }

    @Test
    public void newVersionMovesFavouritesOnce() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        oldVersion(context, "101", "202");

        UpgraderFactory.create().upgrade(context);

        assertEquals(2, new HotspotFavourites(context).getFavouriteIds().size());
        assertTrue(new HotspotFavourites(context).isFavouriteId("202"));
        assertFalse(context.getDatabasePath("hotspots.jet").exists());
        assertFalse(new File(context.getFilesDir(), "old_cache.dat").exists());
        assertEquals(1, context.getSharedPreferences("UpgraderClass", Context.MODE_PRIVATE).getInt("APP_MAJOR_VERSION", -1));

        // the same major version does not upgrade again
        oldVersion(context, "303");
        UpgraderFactory.create().upgrade(context);
        assertTrue(context.getDatabasePath("hotspots.jet").exists());
        assertFalse(new HotspotFavourites(context).isFavouriteId("303"));
    }
}
