/*
 * On animation end, makes the target view visible and then forwards the end event to the wrapped
 * listener.
 */
package com.zaldalin.fac.utils.animation;

import android.view.View;
import android.view.animation.Animation;

class BuzzAnimationListener extends ViewAnimationListener{

	public BuzzAnimationListener(View aView, Animation.AnimationListener listener) {
		super(aView, listener);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		view.setVisibility(View.VISIBLE);
		if(listener != null)
			listener.onAnimationEnd(animation);
	}

}
