package com.zaldalin.fac.finder.views;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

/**
 * Animates the side menu container's left margin up from zero to the menu width.
 */
class SlideInAnimation extends Animation {

    final FinderFragment fragment;
    final int width;

    SlideInAnimation(final FinderFragment fragment, final int width) {
        this.fragment = fragment;
        this.width = width;
    }


    protected void applyTransformation(float interpolatedTime, Transformation t) {

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.fragment.sideMenuContainer.getLayoutParams();

        // Shifts the container right in proportion to the animation progress
        int offset = (int) (this.width * interpolatedTime);
        // Example: width 300 at time 0.5 gives a left margin of 150.
        layoutParams.leftMargin = offset;
        this.fragment.sideMenuContainer.setLayoutParams(layoutParams);

        // The controller hears of completion only on the exact final frame of the animation.
        if (interpolatedTime == 1) {
            this.fragment.sideMenuController.onSlideComplete();
        }
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
