/*
 * Starts the given fade on the fragment's map mask; revealMapMask posts it 250 ms after showing
 * the mask, so mapMask must be set by then.
 */
package com.zaldalin.fac.finder.details.views;

import android.view.animation.Animation;

class MaskAnimationRunnable implements Runnable {
	final DetailsFragment fragment;
	final Animation animation;
	
	MaskAnimationRunnable(DetailsFragment fragment, Animation animation) {
		this.fragment = fragment;
		this.animation = animation;
	}
	
	@Override
	public void run() {
		fragment.mapMask.startAnimation(animation);
	}
}
