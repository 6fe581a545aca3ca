package com.zaldalin.fac.settings;

/**
 * Bound to the units row; opens the units dialog.
 */
class CompactUnitsAction implements Runnable {
    final CompactSettingsListBuilder owner;

    CompactUnitsAction(CompactSettingsListBuilder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.openUnitsDialog();
    }
}
