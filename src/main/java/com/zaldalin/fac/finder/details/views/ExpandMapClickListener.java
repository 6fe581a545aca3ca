/*
 * Toggles the map frame from the expand button: it collapses when DetailsMapState reads expanded
 * and otherwise expands, passing the clicked button so its chevron is swapped.
 */
package com.zaldalin.fac.finder.details.views;

import android.view.View;

import com.zaldalin.fac.finder.details.DetailsMapState;

class ExpandMapClickListener implements View.OnClickListener {
	final DetailsFragment fragment;
	final View view;
	
	ExpandMapClickListener(DetailsFragment fragment, View view) {
		this.fragment = fragment;
		this.view = view;
	}
	
	@Override
	public void onClick(View v) {

		// A null map frame always takes the expand branch.
		if (fragment.mapFrame != null && DetailsMapState.getInstance().isExpanded())
			fragment.collapseDetails(fragment.hotspot, fragment.mapFrame, v);
		else
			fragment.expandDetails(view, fragment.mapFrame, v);
	}
}
