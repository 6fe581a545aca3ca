/*
 * Click action for the compact list's registration row; running it asks the owning builder's
 * fragment to show its registration screen.
 */
package com.zaldalin.fac.settings;

class CompactRegisterAction implements Runnable {
    final CompactSettingsListBuilder owner;

    CompactRegisterAction(CompactSettingsListBuilder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.showRegistration();
    }
}
