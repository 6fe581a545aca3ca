package com.zaldalin.fac.sidemenu;

// Action of the hotspot finder menu item
class HotspotFinderAction implements Runnable {

    final BaseSideMenuBuilder builder;

    HotspotFinderAction(BaseSideMenuBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void run() {
        // Shows the Finder.
        builder.activity.showFinder();
    }

}
