/*
 * Animation that grows the map buttons container's left margin from 0 to width as it runs. It
 * moves the view by changing layout parameters rather than applying a drawing transform, which is
 * why willChangeBounds returns true.
 */
package com.zaldalin.fac.finder.views;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

class SlideInAnimation extends Animation {

    final FinderFragment fragment;
    final int width;

    SlideInAnimation(final FinderFragment fragment, final int width) {
        this.fragment = fragment;
        this.width = width;
    }


    protected void applyTransformation(float interpolatedTime, Transformation t) {

        // The cast requires the container's parent to be a FrameLayout; other layout params would
        // throw ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.fragment.mapButtonsContainer.getLayoutParams();

        // Shifts the container right in proportion to the animation progress
        int offset = (int) (this.width * interpolatedTime);
        // For example, a width of 300 at interpolatedTime 0.5 gives a margin of 150, and at 1.0
        // the full 300.
        layoutParams.leftMargin = offset;
        this.fragment.mapButtonsContainer.setLayoutParams(layoutParams);


    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
