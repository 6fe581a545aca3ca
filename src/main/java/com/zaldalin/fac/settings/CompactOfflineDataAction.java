/*
 * Click action bound to the compact list's offline-data row; running it asks the owning builder's
 * fragment to open its account dialog.
 */
package com.zaldalin.fac.settings;

class CompactOfflineDataAction implements Runnable {
    final CompactSettingsListBuilder owner;

    CompactOfflineDataAction(CompactSettingsListBuilder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.openAccountDialog();
    }
}
