/*
 * Can run on any thread: it posts onPrepareData to the UI thread. It checks the activity before
 * posting and checks the view again when the post runs, because either may be gone by then.
 */
package com.zaldalin.fac.finder.views;

/**
 * Rebuilds the list from the results, on the UI thread.
 */
class ListRefreshRunnable implements Runnable {

    final SlidingExpandableListFragment fragment;

    ListRefreshRunnable(SlidingExpandableListFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    if (fragment.getView() != null) {
                        fragment.onPrepareData();
                    }
                }
            });
        }
    }
}
