package com.zaldalin.fac.settings;

/**
 * Opens the units dialog for the units row.
 */
class UnitsAction implements Runnable {
    final SettingsListBuilder owner;

    UnitsAction(SettingsListBuilder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.openUnitsDialog();
    }
}
