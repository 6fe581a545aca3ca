/*
 * Holds a target view and a delegate listener for subclasses to act on when animation events
 * arrive.
 */
package com.zaldalin.fac.utils.animation;

import android.view.View;
import android.view.animation.Animation;

public class ViewAnimationListener extends AnimationAdapter {

	View view;
	Animation.AnimationListener listener;
	
	public ViewAnimationListener(View aView, Animation.AnimationListener listener){
		super();
		this.view = aView;
		// A null listener becomes a new AnimationAdapter, so subclasses can call listener without
		// a null check.
		this.listener = listener != null ? listener : new AnimationAdapter();
	}
	
}
