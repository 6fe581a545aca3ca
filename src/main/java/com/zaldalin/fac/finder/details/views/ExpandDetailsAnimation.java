/*
 * Grows a view's height linearly from baseHeight by heightRange while the animation runs and sets
 * targetHeight on the last frame; expandDetails passes the map dimension as base and the total
 * minus it as range.
 */
package com.zaldalin.fac.finder.details.views;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

class ExpandDetailsAnimation extends Animation {
	final DetailsFragment fragment;
	final View view;
	final int heightRange;
	final int baseHeight;
	final int targetHeight;
	
	ExpandDetailsAnimation (DetailsFragment fragment, View view, int heightRange, int baseHeight, int targetHeight) {
		this.fragment = fragment;
		this.view = view;
		this.heightRange = heightRange;
		this.baseHeight = baseHeight;
		this.targetHeight = targetHeight;
	}
	
	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
		// Example: base 400, range 600, time 0.5 gives 300 + 400 = 700; the last frame sets the
		// target, 1000.
		if (interpolatedTime != 1) {
			params.height = ( (int)(heightRange * interpolatedTime) + baseHeight);
			view.setLayoutParams(params);
		} else {
			params.height = targetHeight;
			view.setLayoutParams(params);
		}

	}

	@Override
	public boolean willChangeBounds() {
		return true;
	}
}
