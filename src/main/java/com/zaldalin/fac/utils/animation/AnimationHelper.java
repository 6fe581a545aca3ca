/*
 * Plays the buzz_view animation resource on a view with the caller's duration and interpolator.
 * The caller's listener is wrapped so the view is made visible when the animation ends.
 */
package com.zaldalin.fac.utils.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import com.cablevision.optimum.hsf.R;

public class AnimationHelper {
	final static String tag = AnimationUtils.class.getSimpleName();

	public static void buzzView(View view, int duration, Animation.AnimationListener animationListener, Interpolator interpolator){
		Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.buzz_view);
		animation.setDuration(duration);
		animation.setInterpolator(interpolator);
		// animationListener may be null; the wrapper's base class replaces it with a new
		// AnimationAdapter.
		animation.setAnimationListener(new BuzzAnimationListener(view, animationListener));
		view.startAnimation(animation);		
	}
}
