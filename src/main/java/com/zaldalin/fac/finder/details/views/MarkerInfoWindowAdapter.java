/*
 * Builds marker info window views from a details layout, filling its title and snippet text views
 * from the marker's c() and d() values, while b() returns null.
 */
package com.zaldalin.fac.finder.details.views;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cablevision.optimum.hsf.R;
import com.google.android.gms.maps.GoogleMap.InfoWindowAdapter;
import com.google.android.gms.maps.model.Marker;

public class MarkerInfoWindowAdapter implements InfoWindowAdapter {
	
	private LayoutInflater inflater;
	
	public MarkerInfoWindowAdapter(LayoutInflater inflater) {
		this.inflater = inflater;
	}

	@Override
	public View b(Marker m) {
		return null;
	}

	@Override
	public View a(Marker m) {
		// Each call inflates a new view with no parent, so nothing is reused from one marker to
		// the next.
		View view = inflater.inflate(R.layout.details_map_marker_callout_info_window, null);
		((TextView)view.findViewById(R.id.title)).setText(m.c());
		((TextView)view.findViewById(R.id.snippet)).setText(m.d());
		return view;
	}
}
