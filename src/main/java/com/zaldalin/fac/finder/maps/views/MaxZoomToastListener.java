/*
 * Hides the max_zoom_toast view when the animation it listens to ends. INVISIBLE keeps the view's
 * layout space.
 */
package com.zaldalin.fac.finder.maps.views;

import android.view.View;
import android.view.animation.Animation;

import com.cablevision.optimum.hsf.R;

class MaxZoomToastListener implements Animation.AnimationListener
{
    final GoogleMapFragment fragment;

    MaxZoomToastListener(GoogleMapFragment fragment)
    {
        this.fragment = fragment;
    }

    public void onAnimationEnd(Animation animation)
    {
        View maxZoomToast = fragment.getView().findViewById(R.id.max_zoom_toast);
        maxZoomToast.setVisibility(View.INVISIBLE);
    }

    /**
     * Start and repeat need no action, but the listener interface requires them.
     */
    public void onAnimationStart(Animation animation)
    {

    }

    public void onAnimationRepeat(Animation animation)
    {

    }
}
