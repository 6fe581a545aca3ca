/*
 * Turns the tile_overlay_list resource into overlay ListItems and is run on a new Thread started
 * by OverlayManager.loadOverlays. Each entry names a typed array that OverlayManager.createOverlay
 * parses, which may include downloading a key image. Each finished item is then posted to the main
 * looper and appended to OverlayManager.overlays.
 */
package com.zaldalin.fac.finder.maps;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zaldalin.fac.finder.maps.list.ListItem;
import com.cablevision.optimum.hsf.R;

class OverlayLoader implements Runnable {

    final Context context;
    final OverlayManager manager;

    OverlayLoader(OverlayManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {

        TypedArray mapOverlaysArray = context.getResources().obtainTypedArray(R.array.tile_overlay_list);

        if (mapOverlaysArray != null) {
            if (mapOverlaysArray.length() > 0) {

                // Each entry references a typed array describing one overlay
                for (int i = 0; i < mapOverlaysArray.length(); i++) {
                    // peekValue gives the entry's resource reference, and its resourceId is opened
                    // as that overlay's own typed array.
                    int id = mapOverlaysArray.peekValue(i).resourceId;

                    TypedArray eachOverlayArray = context.getResources().obtainTypedArray(id);

                    if (eachOverlayArray != null) {

                        // createOverlay recycles eachOverlayArray itself, so the array is not
                        // touched after this call. Building the item here on the worker thread
                        // keeps the possible image download off the main thread.
                        final ListItem newOverlay = manager.createOverlay(context, eachOverlayArray);
                        // Added to the unsynchronised list on the UI thread, which also reads it.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                OverlayManager.overlays.add(newOverlay);
                            }
                        });
                    }
                }

            } else {
                Log.d(OverlayManager.tag, "No overlays found.");
            }
            // The outer array is recycled only after every entry has been read, since peekValue
            // reads from it inside the loop.
            mapOverlaysArray.recycle();
        } else {
            Log.d(OverlayManager.tag, "No overlays found");
        }
    }
}
