/*
 * Starts a 300 ms SlideOutAnimation that moves the map buttons container's left margin from the
 * side-menu width down to 0, then updates the chevron and the sideMenuClosed flag. Any exception
 * is swallowed.
 */
package com.zaldalin.fac.finder.views;

import com.cablevision.optimum.hsf.R;

/**
 * SideMenuSlideRunnable: used for sliding the side menu out.
 */
class SideMenuSlideRunnable implements Runnable {

    final FinderFragment fragment;

    SideMenuSlideRunnable(final FinderFragment finder) {
        this.fragment = finder;
    }

    public void run() {
        try {


        int width = (int) fragment.getResources().getDimension(R.dimen.side_menu_width);

        SlideOutAnimation slideOut = new SlideOutAnimation(this, width);

        slideOut.setDuration(300);
        this.fragment.mapButtonsContainer.startAnimation(slideOut);
        this.fragment.bottomButtonsFragment.showChevronRight();
        // This is set as soon as the animation starts, not when it ends.
        this.fragment.sideMenuClosed = false;


        } catch (final Exception e) {
        }
    }
}
