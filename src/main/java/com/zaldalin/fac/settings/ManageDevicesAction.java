/*
 * Click action for the manage-devices row; running it opens the fragment's help screen.
 */
package com.zaldalin.fac.settings;

class ManageDevicesAction implements Runnable {
    final SettingsListBuilder owner;

    ManageDevicesAction(SettingsListBuilder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.openHelpScreen();
    }
}
