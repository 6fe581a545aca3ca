/*
 * Base for toggle rows. setChecked stores the new state and asks the fragment to redraw. A
 * subclass's run then reads checked to apply that state.
 */
package com.zaldalin.fac.settings;

public abstract class SettingsCommand implements Runnable {
    protected boolean checked;
    private SettingsListBuilder owner;

    public SettingsCommand(SettingsListBuilder builder) {
        this.owner = builder;
    }

    public void setChecked(boolean isChecked) {
        this.checked = isChecked;
        owner.fragment.redrawView();
    }
}
