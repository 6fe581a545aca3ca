package com.zaldalin.fac.settings;

/**
 * Bound to the map type row; opens the map type dialog.
 */
class CompactMapTypeAction implements Runnable {
    final CompactSettingsListBuilder owner;

    CompactMapTypeAction(CompactSettingsListBuilder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.openMapTypeDialog();
    }
}
