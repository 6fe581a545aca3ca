/*
 * Fades maskView out over the animation. Alpha is 1 minus the interpolated time, so 0.25 gives
 * 0.75.
 */
package com.zaldalin.fac.finder.maps.views;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class FadeAnimation extends Animation
{
    final GoogleMapFragment fragment;

    FadeAnimation(GoogleMapFragment fragment)
    {
        super();

        this.fragment = fragment;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t)
    {
        // At exactly 1.0 the view is set GONE instead of alpha 0, so it stops drawing and takes no
        // layout space.
        if (interpolatedTime != 1.0f)
        {
            fragment.maskView.setAlpha(1.0f - interpolatedTime);
        }
        else
        {
            fragment.maskView.setVisibility(View.GONE);
        }
    }
}
