/*
 * Retries map setup by rerunning the fragment's onResume and marking the retry done, but only
 * while the fragment is visible.
 */
package com.zaldalin.fac.finder.details.views;

class MapRetryRunnable implements Runnable {
	final MapSetupRunnable setup;
	
	MapRetryRunnable(MapSetupRunnable setup) {
		this.setup = setup;
	}
	
	@Override
	public void run() {
		
		if (setup.fragment.isVisible()) {
			setup.fragment.onResume();
			setup.fragment.mapRetried = true;
		}

	}
}
