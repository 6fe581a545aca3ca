/*
 * Fades the fragment's map mask out as the animation runs: alpha is 1 minus the interpolated time,
 * so 0.25 gives 0.75, and at exactly 1 the mask is set to GONE instead.
 */
package com.zaldalin.fac.finder.details.views;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class FadeOutAnimation extends Animation {
	
	final DetailsFragment fragment;
	
	FadeOutAnimation(DetailsFragment f) {
		fragment = f;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		if (interpolatedTime != 1f)
			fragment.mapMask.setAlpha(1-interpolatedTime);
		else
			fragment.mapMask.setVisibility(View.GONE);
	}
}
