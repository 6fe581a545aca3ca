/*
 * Menu item action that calls openSettings on the container activity reached through its builder.
 */
package com.zaldalin.fac.sidemenu;

// Starts the settings Action
class SettingsAction implements Runnable {

    final BaseSideMenuBuilder builder;

    SettingsAction(BaseSideMenuBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void run() {
        builder.activity.openSettings();
    }

}
