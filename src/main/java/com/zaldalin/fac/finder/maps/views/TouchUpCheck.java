/*
 * Runs 500 ms after a touch ends. If the camera has not moved, it enables traffic and moves to the
 * current position on the UI thread; in every case it clears loadingFlag.
 */
package com.zaldalin.fac.finder.maps.views;

import android.util.Log;

import com.google.android.gms.maps.model.LatLng;

class TouchUpCheck implements Runnable
{
    final MapTouchLayout touchLayout;
    final float startOrientation;
    final LatLng startPosition;

    TouchUpCheck(MapTouchLayout touchLayout, float startOrientation, LatLng startPosition)
    {
        this.touchLayout = touchLayout;
        this.startOrientation = startOrientation;
        this.startPosition = startPosition;
    }

    public void run()
    {
        LatLng newPosition = touchLayout.fragment.googleMap.b().a;
        float shift = touchLayout.fragment.googleMap.b().d;

        float changeDelta = Math.abs(shift - startOrientation);
        Log.d("Orientation difference", "Orientation diff " + changeDelta);
        // Orientations of 90.0 and then 90.4 differ by 0.4, which is under 1, so they count as
        // unchanged when the position matches and cameraMoved is still false.
        if (startPosition.equals(newPosition) && changeDelta < 1 && !touchLayout.fragment.cameraMoved)
        {
            Log.d("Map Untouch", "Map touch up - Location is equal!");
            touchLayout.fragment.enableTraffic();
            touchLayout.fragment.moveToOnUiThread(newPosition);
        }

        // Cleared even when the camera moved, so DeferredMapRefresh can search again.
        touchLayout.fragment.loadingFlag = false;
    }
}
