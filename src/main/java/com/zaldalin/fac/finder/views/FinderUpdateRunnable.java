/*
 * Runnable that hides the soft keyboard of the activity currently hosting the given finder
 * fragment, each time it runs.
 */
package com.zaldalin.fac.finder.views;

import com.zaldalin.fac.utils.keyboard.ActivityHelper;

class FinderUpdateRunnable implements Runnable {
    final FinderFragment fragment;

    FinderUpdateRunnable(FinderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ActivityHelper.hideKeyboard(this.fragment.getActivity());
    }
}
