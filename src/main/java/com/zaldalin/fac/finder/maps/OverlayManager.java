/*
 * Holds the app-wide list of map tile overlays and builds each entry from resources. loadOverlays
 * starts an OverlayLoader thread once; that thread calls createOverlay for every configured
 * overlay and posts each result to the main thread. getOverlays hands back that same static list,
 * which fills in over time. createOverlay reads fixed positions from an overlay's typed array, may
 * download its key image over the network, and attaches the tile and count URLs chosen for the
 * current build type.
 */
package com.zaldalin.fac.finder.maps;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.util.TypedValue;

import com.zaldalin.fac.AppSettings;
import com.zaldalin.fac.BuildType;
import com.zaldalin.fac.finder.maps.list.ListItem;
import com.cablevision.optimum.hsf.R;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

public class OverlayManager {

    /**
     * Log tag also used by OverlayLoader.
     */
    final static String tag = OverlayManager.class.getSimpleName();

    BuildType environment = AppSettings.getBuildType();

    /**
     * Static and shared across all callers; loadOverlays fills it once.
     */
    static ArrayList<ListItem> overlays = new ArrayList<ListItem>();
    /**
     * Set by the first loadOverlays call before the loader thread runs, so later calls never start
     * a second load; this class never clears it.
     */
    static boolean loaded = false;

    private OverlayManager() {
    }

    private static OverlayManager instance;

    /**
     * The first call creates the instance, and every later call returns that same one.
     */
    public static OverlayManager getInstance() {
        if (instance != null)
            return instance;
        instance = new OverlayManager();
        return instance;
    }

    /**
     * Opens the URL and decodes the stream into a Bitmap. Any exception is logged and yields null,
     * as does data BitmapFactory cannot decode, so a missing image never stops the overlay from
     * being built.
     */
    private Bitmap downloadBitmap(String imageUrl) {

        Bitmap bmp = null;

        try {
            URL u = new URL(imageUrl);
            InputStream i = u.openStream();
            bmp = BitmapFactory.decodeStream(i);
        } catch (Exception e) {
            Log.e(OverlayManager.tag, "Failed to download Map key image");
        }

        return bmp;
    }

    /**
     * Reads an overlay's typed array by fixed position: 0 title, 1 column type, 2 column count, 3
     * initial value, 4 key image URL, 5 link URL. Positions 0, 4 and 5 are taken only when they
     * hold a string, and 1 to 3 whenever any value is present; -1 and null are the defaults. The
     * array is recycled before returning, so the caller must not use it afterwards. A null array
     * yields a ListItem of all defaults, including null tile and count URLs.
     */
    final ListItem createOverlay(Context context, TypedArray generalArray) {

        String title = null;
        int columnType = -1;
        int columnCount = -1;
        int initialValue = -1;
        String imageUrl = null;
        Bitmap imageBitmap = null;
        String url = null;
        String tileUrl = null;
        String countUrl = null;


        if (generalArray != null) {

            TypedValue value;

            value = generalArray.peekValue(0);
            if (value != null && value.type == TypedValue.TYPE_STRING)
                title = generalArray.getString(0);

            value = generalArray.peekValue(1);
            if (value != null)
                columnType = generalArray.getInt(1, -1);

            value = generalArray.peekValue(2);
            if (value != null)
                columnCount = generalArray.getInt(2, -1);

            value = generalArray.peekValue(3);
            if (value != null)
                initialValue = generalArray.getInt(3, -1);

            value = generalArray.peekValue(4);
            if (value != null && value.type == TypedValue.TYPE_STRING) {
                imageUrl = generalArray.getString(4);
                // The image is downloaded on the calling thread, so createOverlay must not run on
                // the main thread. A failed download leaves imageBitmap null but keeps imageUrl.
                imageBitmap = downloadBitmap(imageUrl);
            }

            value = generalArray.peekValue(5);
            if (value != null && value.type == TypedValue.TYPE_STRING)
                url = generalArray.getString(5);

            // Both URLs come from resources shared by every overlay, so all overlays get the same
            // tile and count URLs for a given build.
            tileUrl = getTileUrl(context);
            countUrl = getCountUrl(context);

            generalArray.recycle();
        }

        return new ListItem(tileUrl, countUrl, title, columnType, columnCount, initialValue, imageUrl, imageBitmap, url);
    }

    /**
     * Picks the tile_url entry for the build type: ALPHA uses index 0, BETA uses 1 and LIVE uses
     * 2. Any other build type, or an entry that is missing or not a string, gives null.
     */
    private String getTileUrl(Context context) {

        String tileServerUrl = null;

        TypedArray tileServerUrlArray = context.getResources().obtainTypedArray(R.array.tile_url);

        if (tileServerUrlArray != null) {
            BuildType currentEnv = AppSettings.getBuildType();
            if (currentEnv == BuildType.ALPHA) {
                TypedValue value = tileServerUrlArray.peekValue(0);
                if (value != null && value.type == TypedValue.TYPE_STRING) {
                    tileServerUrl = tileServerUrlArray.getString(0);
                }
            }
            if (currentEnv == BuildType.BETA) {
                TypedValue value = tileServerUrlArray.peekValue(1);
                if (value != null && value.type == TypedValue.TYPE_STRING) {
                    tileServerUrl = tileServerUrlArray.getString(1);
                }
            }
            if (currentEnv == BuildType.LIVE) {
                TypedValue value = tileServerUrlArray.peekValue(2);
                if (value != null && value.type == TypedValue.TYPE_STRING) {
                    tileServerUrl = tileServerUrlArray.getString(2);
                }
            }
            tileServerUrlArray.recycle();
        }
        return tileServerUrl;
    }

    /**
     * Applies the same build-type selection as getTileUrl to the count_url array.
     */
    private String getCountUrl(Context context) {

        String tileServerUrl = null;

        TypedArray tileServerUrlArray = context.getResources().obtainTypedArray(R.array.count_url);

        if (tileServerUrlArray != null) {
            BuildType currentEnv = AppSettings.getBuildType();
            if (currentEnv == BuildType.ALPHA) {
                TypedValue value = tileServerUrlArray.peekValue(0);
                if (value != null && value.type == TypedValue.TYPE_STRING) {
                    tileServerUrl = tileServerUrlArray.getString(0);
                }
            }
            if (currentEnv == BuildType.BETA) {
                TypedValue value = tileServerUrlArray.peekValue(1);
                if (value != null && value.type == TypedValue.TYPE_STRING) {
                    tileServerUrl = tileServerUrlArray.getString(1);
                }
            }
            if (currentEnv == BuildType.LIVE) {
                TypedValue value = tileServerUrlArray.peekValue(2);
                if (value != null && value.type == TypedValue.TYPE_STRING) {
                    tileServerUrl = tileServerUrlArray.getString(2);
                }
            }
            tileServerUrlArray.recycle();
        }
        return tileServerUrl;
    }


    /**
     * loaded is set before the thread starts, so a repeat call returns at once even while the
     * first load is still running; the list fills asynchronously.
     */
    public void loadOverlays(Context context) {

        if (loaded)
            return;
        loaded = true;
        Thread thread = new Thread(new OverlayLoader(this, context));
        thread.start();
    }

    /**
     * Returns the shared list itself, so callers see overlays as they are posted and may see an
     * empty or partial list while loading.
     */
    public ArrayList<ListItem> getOverlays() {
        return overlays;
    }
}
