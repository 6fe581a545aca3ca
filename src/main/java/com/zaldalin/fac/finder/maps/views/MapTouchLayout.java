/*
 * Wraps the map in a layout that sees every touch first and updates the fragment's flags. After a
 * finger lifts, it schedules TouchUpCheck to compare the camera 500 ms later. Each event is still
 * passed on to the map.
 */
package com.zaldalin.fac.finder.maps.views;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.LatLng;

public class MapTouchLayout extends FrameLayout {

	final GoogleMapFragment fragment;

	public MapTouchLayout(GoogleMapFragment googleMapFragment, Context context) {
		super(context);
		fragment = googleMapFragment;
	}

	public boolean dispatchTouchEvent(MotionEvent ev) {
		
		// Reset inactive timers
		fragment.getFinderFragment().resetInactivityTimers();
		
		// Down and move events set loadingFlag, which holds back DeferredMapRefresh until
		// TouchUpCheck clears it.
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				fragment.setLocationEnabled(true);
				fragment.enableTraffic();
				fragment.loadingFlag = true;
				fragment.setClusteringEnabled(true);
				fragment.resultsPending = true;
				break;

			case MotionEvent.ACTION_UP:
				fragment.setClusteringEnabled(false);
				fragment.autoRefresh = true;
				// cameraMoved is reset here so TouchUpCheck can tell whether it was set again
				// during the delay.
				fragment.cameraMoved = false;

				// Remember the camera position to compare against after a short delay
				if (fragment.googleMap != null) {
					LatLng startPosition = fragment.googleMap.b().a;
					float startOrientation = fragment.googleMap.b().d;

					// The Handler is bound to the looper of the thread that dispatches touches, so
					// the check runs on that same thread.
					new Handler().postDelayed(new TouchUpCheck(this, startOrientation, startPosition), 500);
				}
				break;

			case MotionEvent.ACTION_MOVE:
				fragment.loadingFlag = true;
				fragment.enableTraffic();
				break;
		}
		return super.dispatchTouchEvent(ev);
	}
}
