/*
 * Deferred call that reapplies the tablet orientation, skipped once the fragment is no longer
 * attached to an activity.
 */
package com.zaldalin.fac.finder.views;

class RestoreOrientationRunnable implements Runnable {

    final FinderFragment fragment;

    RestoreOrientationRunnable(FinderFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        if (fragment.getActivity() != null) {
            fragment.applyTabletOrientation();
        }
    }
}
