/*
 * Runs 400 ms after the map is centered on a fresh fix: it refreshes the map, updates the results
 * and then ends the camera move.
 */
package com.zaldalin.fac.finder.views;

class ResetFinderRunnable implements Runnable {
    final ObtainLocationTask owner;

    ResetFinderRunnable(ObtainLocationTask task) {
        owner = task;
    }

    @Override
    public void run() {
        owner.fragment.mapFragment.refresh();
        owner.fragment.updateResults(false);
        // cameraMoving is cleared last, after the refresh and the update have run.
        owner.fragment.mapFragment.cameraMoving = false;
    }
}
