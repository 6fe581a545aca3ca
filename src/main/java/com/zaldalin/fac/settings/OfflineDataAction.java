/*
 * Click action for the full list's offline-data row; running it opens the fragment's account
 * dialog.
 */
package com.zaldalin.fac.settings;

class OfflineDataAction implements Runnable {
    final SettingsListBuilder owner;

    OfflineDataAction(SettingsListBuilder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.openAccountDialog();
    }
}
