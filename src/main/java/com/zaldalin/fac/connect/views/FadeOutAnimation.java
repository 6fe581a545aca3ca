/*
 * Fades the container fragment's progress frame by setting its alpha to one minus the interpolated
 * time.
 */
package com.zaldalin.fac.connect.views;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class FadeOutAnimation extends Animation
{
    final HideProgressRunnable runnable;

    FadeOutAnimation(HideProgressRunnable runnable)
    {
        super();

        this.runnable = runnable;
    }


    @SuppressLint("NewApi")
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t)
    {
        // At time 0.25 the alpha is 0.75; the last frame, at exactly 1.0, sets the frame GONE
        // instead of applying alpha 0.
        if (interpolatedTime != 1.0f)
        {
            runnable.fragment.progressFrame.setAlpha(1f - interpolatedTime);
        }
        else
            runnable.fragment.progressFrame.setVisibility(View.GONE);
    }
}
