package com.zaldalin.fac.finder.views;

import android.widget.FrameLayout;

/**
 * Puts the open list panel back after a resume: no margin, chevron to close it.
 */
class RestoreSideMenuRunnable implements Runnable {

    final FinderFragment fragment;

    RestoreSideMenuRunnable(FinderFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        // The container's parent must be a FrameLayout for this cast.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) fragment.mapButtonsContainer.getLayoutParams();
        params.leftMargin = 0;
        // The params are set back so that the new margin is applied.
        fragment.mapButtonsContainer.setLayoutParams(params);
        fragment.bottomButtonsFragment.showChevronRight();
    }
}
