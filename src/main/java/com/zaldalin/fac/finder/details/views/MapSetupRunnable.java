/*
 * Finishes the map after the map fragment is committed. It stores the map on the fragment, adds
 * the hotspot marker with the brand icon, title and snippet, passes the map an info window adapter
 * and the fragment, moves the camera, and applies the map type from settings. Any exception
 * schedules a MapRetryRunnable 100 ms later unless a retry has already happened.
 */
package com.zaldalin.fac.finder.details.views;

import android.os.Handler;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.finder.details.HotspotMarkerText;
import com.zaldalin.fac.finder.details.HotspotMarkerTextFactory;
import com.zaldalin.fac.finder.details.MarkerIconProvider;
import com.zaldalin.fac.settings.SettingsManager;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

class MapSetupRunnable implements Runnable {
	final DetailsFragment fragment;
	
	MapSetupRunnable(DetailsFragment fragment) {
		this.fragment = fragment;
		
	}
	
	@Override
	public void run() {
		try {
			// If mapFragment is null, setup is skipped and no retry is scheduled.
			if (fragment.mapFragment != null) {
				fragment.map = fragment.mapFragment.b();
				
				int icon = MarkerIconProvider.getIconResource(fragment.hotspot,
						(BaseActivity) fragment.getActivity());

				HotspotMarkerText helper = HotspotMarkerTextFactory.create();

				fragment.hotspotMarker = fragment.map.a(new MarkerOptions()
				.a(new LatLng(fragment.hotspot.getCoordinate().getLatitude(), fragment.hotspot.getCoordinate().getLongitude())).a(false)
				.a(0.5f, 1f)
				.a(helper.getTitle(fragment.hotspot))
				.b(
						helper.getSnippet(
								fragment.hotspot, fragment.getActivity(), (BaseActivity) fragment.getActivity()))
				.a(BitmapDescriptorFactory.a(icon)));
			
				fragment.map.a(new MarkerInfoWindowAdapter(fragment.inflater));
				fragment.map.a(fragment);

				fragment.moveCameraToHotspot(fragment.hotspot);
				
				SettingsManager settings = SettingsManager.getInstance(fragment.getActivity());
				
				// Google map type values: 1 normal, 2 satellite, 4 hybrid
				int typeId;
				// Any other map type falls back to 1.
				switch (settings.getMapType()) {
					case MAP:
						typeId = 1;
						break;
					case SATELLITE:
						typeId = 2;
						break;
					case HYBRID:
						typeId = 4;
						break;
					default:
						typeId = 1;
						break;
				}
				
				fragment.map.a(typeId);
			}

		} catch (Exception e) {
			// Once mapRetried is set, a failure here schedules nothing.
			if (!fragment.mapRetried) {
				new Handler().postDelayed(new MapRetryRunnable(this), 100);
			} 
		}
	
	}
}
