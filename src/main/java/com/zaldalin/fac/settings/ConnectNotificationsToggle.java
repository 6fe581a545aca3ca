/*
 * Toggle command for the connect-notifications row: running it passes the checked state, set by
 * setChecked beforehand, to the fragment's setConnectionManagementEnabled.
 */
package com.zaldalin.fac.settings;

public class ConnectNotificationsToggle extends SettingsCommand {
    final SettingsListBuilder owner;

    public ConnectNotificationsToggle(SettingsListBuilder owner) {
        super(owner);
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.setConnectionManagementEnabled(this.checked);
    }
}
