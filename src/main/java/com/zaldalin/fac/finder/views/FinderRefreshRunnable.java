/*
 * Runnable that, when run, asks the fragment it holds to reload its results.
 */
package com.zaldalin.fac.finder.views;

class FinderRefreshRunnable implements Runnable {

    final FinderFragment fragment;

    FinderRefreshRunnable(FinderFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        this.fragment.reloadResults();
    }
}
