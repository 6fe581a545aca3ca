package com.zaldalin.fac.settings;

/**
 * Passes the toggled state to setSendInformationEnabled on the fragment.
 */
public class SendInformationToggle extends SettingsCommand {
    final SettingsListBuilder owner;

    public SendInformationToggle(SettingsListBuilder owner) {
        super(owner);
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.setSendInformationEnabled(this.checked);
    }
}
