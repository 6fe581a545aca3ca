/*
 * Runs some time after the state was captured, so it does nothing while the fragment has no
 * activity or no bottom buttons yet. It then switches view, restores the list position and
 * redraws.
 */
package com.zaldalin.fac.finder.views;

import com.zaldalin.fac.finder.FinderState;

/**
 * Shows the view (map or list) the finder was left on, with its selected row.
 */
class RestoreFinderStateRunnable implements Runnable {

    final FinderFragment fragment;
    final FinderState state;

    RestoreFinderStateRunnable(FinderFragment fragment, FinderState state) {
        this.fragment = fragment;
        this.state = state;
    }

    public void run() {
        if (fragment.getActivity() == null || fragment.bottomButtonsFragment == null) {
            return;
        }
        // Any mode other than SHOWING_LIST shows the map.
        if (state.getView() == FinderViewMode.SHOWING_LIST) {
            fragment.showList();
        } else {
            fragment.showMap();
        }
        fragment.listFragment.setPosition(state.getSelectedIndex());
        fragment.refreshLists();
    }
}
