/*
 * Wraps one call to the fragment's centerMapOnMarker for a captured marker so that it can run
 * later as a Runnable.
 */
package com.zaldalin.fac.finder.details.views;

import com.google.android.gms.maps.model.Marker;

class MarkerInfoWindowRunnable implements Runnable {
	
	final DetailsFragment fragment;
	final Marker marker;
	
	MarkerInfoWindowRunnable(DetailsFragment f, Marker m) {
		fragment = f;
		marker = m;
	}

	public void run() {
		fragment.centerMapOnMarker(marker);
	}
}
