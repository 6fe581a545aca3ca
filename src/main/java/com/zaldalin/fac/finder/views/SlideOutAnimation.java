/*
 * Animation that shrinks the map buttons container's left margin from width to 0, the reverse of
 * SlideInAnimation. It reaches the fragment through the SideMenuSlideRunnable that creates it.
 */
package com.zaldalin.fac.finder.views;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

class SlideOutAnimation extends Animation {

    final SideMenuSlideRunnable parent;
    final int width;

    SlideOutAnimation(final SideMenuSlideRunnable slideRunnable, final int width) {
        this.parent = slideRunnable;
        this.width = width;
    }

    protected void applyTransformation(float interpolatedTime,
                                       Transformation t) {
        // The cast requires the container's parent to be a FrameLayout; other layout params would
        // throw ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) parent.fragment.mapButtonsContainer
                .getLayoutParams();

        // For example, a width of 300 at interpolatedTime 0.25 gives an offset of 75 and a margin
        // of 225. The final frame sets the margin to exactly 0.
        if (interpolatedTime != 1) {
            int offset = (int) (width * interpolatedTime);
            layoutParams.leftMargin = width - offset;
            parent.fragment.mapButtonsContainer.setLayoutParams(layoutParams);
        } else {
            layoutParams.leftMargin = 0;
            parent.fragment.mapButtonsContainer.setLayoutParams(layoutParams);
        }
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
