/*
 * Click action for the update-network-data row; running it asks the fragment to start a dataset
 * update.
 */
package com.zaldalin.fac.settings;

class UpdateNetworkDataAction implements Runnable {
    final SettingsListBuilder owner;

    UpdateNetworkDataAction(SettingsListBuilder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.startDatasetUpdate();
    }
}
