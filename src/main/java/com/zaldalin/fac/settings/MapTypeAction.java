package com.zaldalin.fac.settings;

/**
 * Opens the map type dialog for the map type row.
 */
class MapTypeAction implements Runnable {
    final SettingsListBuilder owner;

    MapTypeAction(SettingsListBuilder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.openMapTypeDialog();
    }
}
