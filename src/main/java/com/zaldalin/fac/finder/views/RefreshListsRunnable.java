/*
 * Runnable that calls FinderFragment.refreshLists on whatever thread runs it, without checking the
 * fragment's state.
 */
package com.zaldalin.fac.finder.views;

class RefreshListsRunnable implements Runnable {

    final FinderFragment fragment;

    RefreshListsRunnable(FinderFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        fragment.refreshLists();
    }
}
