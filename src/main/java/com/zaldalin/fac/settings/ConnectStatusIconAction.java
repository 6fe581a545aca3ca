/*
 * Click action for the connect-status-icon row; running it asks the owning builder's fragment to
 * open its connection dialog.
 */
package com.zaldalin.fac.settings;

class ConnectStatusIconAction implements Runnable {
    final SettingsListBuilder owner;

    ConnectStatusIconAction(SettingsListBuilder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.openConnectionDialog();
    }
}
