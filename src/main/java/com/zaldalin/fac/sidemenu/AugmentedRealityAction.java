package com.zaldalin.fac.sidemenu;

// Action of the augmented reality menu item
class AugmentedRealityAction implements Runnable {

    final BaseSideMenuBuilder builder;

    AugmentedRealityAction(BaseSideMenuBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void run() {
        // Restores the Finder, the same screen used for augmented reality.
        builder.activity.restoreFinder();
    }

}
