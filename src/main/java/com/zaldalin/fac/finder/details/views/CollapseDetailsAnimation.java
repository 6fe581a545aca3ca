/*
 * Shrinks the map frame's height over the animation and, on the final frame, sets the end height
 * and moves the map camera to the hotspot. collapseDetails builds it with the frame's current
 * height as start and the map dimension as end.
 */
package com.zaldalin.fac.finder.details.views;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;

class CollapseDetailsAnimation extends Animation {
	final DetailsFragment fragment;
	final View view;
	final int startHeight;
	final int heightRange;
	final int endHeight;
	final HSFHotspot hotspot;
	
	CollapseDetailsAnimation (DetailsFragment fragment, View view, int startHeight, int heightRange, int endHeight, HSFHotspot hotspot) {
		this.fragment = fragment;
		this.view = view;
		this.startHeight = startHeight;
		this.heightRange = heightRange;
		this.endHeight = endHeight;
		this.hotspot = hotspot;
	}
	@Override
	 protected void applyTransformation(float interpolatedTime, Transformation t) {
	  LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
	  // Example: start 900, range 500, time 0.5 gives 900 - 250 = 650; the exact last frame uses
	  // endHeight, 400, instead of the truncated product.
	  if (interpolatedTime != 1) {
	      params.height =  startHeight - ( (int)(heightRange * interpolatedTime) );
	      view.setLayoutParams(params);
	  }  else {
		  params.height = endHeight;
		  view.setLayoutParams(params);
		  fragment.moveCameraToHotspot(hotspot);
	  }
	}

	@Override
	public boolean willChangeBounds() {
		return true;
	}
}
