/*
 * Click action for the compact list's check-data-updates row; running it opens the radio dialog on
 * the fragment held by the owning builder.
 */
package com.zaldalin.fac.settings;

class CompactCheckUpdatesAction implements Runnable {
    final CompactSettingsListBuilder owner;

    CompactCheckUpdatesAction(CompactSettingsListBuilder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.openRadioDialog();
    }
}
