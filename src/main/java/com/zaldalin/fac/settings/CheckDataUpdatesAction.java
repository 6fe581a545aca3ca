/*
 * Click action for the check-data-updates row in the full list; running it asks the owning
 * builder's fragment to open its radio dialog.
 */
package com.zaldalin.fac.settings;

class CheckDataUpdatesAction implements Runnable {
    final SettingsListBuilder owner;

    CheckDataUpdatesAction(SettingsListBuilder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.openRadioDialog();
    }
}
