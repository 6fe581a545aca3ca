/*
 * Animation listener that sets the fragment's max zoom toast view to VISIBLE when its animation
 * starts and again when it ends, so the toast stays on screen after the animation. Repeats do
 * nothing.
 */
package com.zaldalin.fac.finder.maps.views;

import android.view.View;
import android.view.animation.Animation;

import com.cablevision.optimum.hsf.R;

/**
 * Shows the max zoom toast while its fade-in runs; the counterpart of MaxZoomToastListener.
 */
class MaxZoomToastShowListener implements Animation.AnimationListener
{
    /**
     * Its view is looked up by id on each callback rather than held by the listener.
     */
    final GoogleMapFragment fragment;

    MaxZoomToastShowListener(GoogleMapFragment fragment)
    {
        this.fragment = fragment;
    }

    /**
     * The view is made visible before the first frame, because a view that is not visible does not
     * draw its animation.
     */
    public void onAnimationStart(Animation animation)
    {
        fragment.getView().findViewById(R.id.max_zoom_toast).setVisibility(View.VISIBLE);
    }

    public void onAnimationEnd(Animation animation)
    {
        fragment.getView().findViewById(R.id.max_zoom_toast).setVisibility(View.VISIBLE);
    }

    public void onAnimationRepeat(Animation animation)
    {
    }
}
