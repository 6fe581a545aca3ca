/*
 * Runs the delayed result refresh after the last-known-location button, reaching the
 * FinderFragment through the listener's task.
 */
package com.zaldalin.fac.finder.views;

class LastLocationRefreshRunnable implements Runnable {
    final LastLocationClickListener owner;

    LastLocationRefreshRunnable(LastLocationClickListener task) {
        owner = task;
    }

    @Override
    public void run() {
        owner.owner.fragment.updateResults(false);
    }
}
