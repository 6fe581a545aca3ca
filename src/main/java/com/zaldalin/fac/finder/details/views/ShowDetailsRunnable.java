/*
 * Restores the expanded map frame without animation from the fragment's current view, map frame
 * and expand button; onCreateView posts it.
 */
package com.zaldalin.fac.finder.details.views;

class ShowDetailsRunnable implements Runnable {
	final DetailsFragment fragment;
	
	ShowDetailsRunnable(DetailsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		fragment.showDetailsInstantly(fragment.getView(), fragment.mapFrame, fragment.expandMapButton);
	}

}
