/*
 * Menu item action that calls openAbout on the side-menu container activity held by its builder.
 */
package com.zaldalin.fac.sidemenu;

// Opens the about view
class AboutAction implements Runnable {

    final BaseSideMenuBuilder builder;

    AboutAction(BaseSideMenuBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void run() {
        builder.activity.openAbout();
    }

}
