/*
 * Supplies info window views for markers. b returns null, and a inflates the callout layout and
 * fills its title from marker.c() and its snippet from marker.d().
 */
package com.zaldalin.fac.finder.maps.views;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cablevision.optimum.hsf.R;
import com.google.android.gms.maps.model.Marker;

public class MarkerInfoWindowAdapter implements com.b.a.aa {

	private LayoutInflater inflater;

	public MarkerInfoWindowAdapter(LayoutInflater inflater) {
		this.inflater = inflater;
	}

	@Override
	public View b(Marker marker, com.b.a.c cluster) {
		return null;
	}

	@Override
	public View a(Marker marker, com.b.a.c cluster) {
		// With a null parent, the layout parameters of the layout's root are not applied.
		View v = inflater.inflate(R.layout.map_marker_callout_info_window, null);

		// Title
		TextView title = (TextView) v.findViewById(R.id.title);
		title.setText(marker.c());

		// Snippet
		TextView snippet = (TextView) v.findViewById(R.id.snippet);
		snippet.setText(marker.d());

		return v;
	}
}
