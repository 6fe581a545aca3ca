/*
 * Toggle command for the auto-connect row: running it passes the checked state, set beforehand by
 * setChecked, to the fragment's setLccAutoConnect.
 */
package com.zaldalin.fac.settings;

public class AutoConnectToggle extends SettingsCommand {
    final SettingsListBuilder owner;

    public AutoConnectToggle(SettingsListBuilder owner) {
        super(owner);
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.setLccAutoConnect(this.checked);
    }
}
