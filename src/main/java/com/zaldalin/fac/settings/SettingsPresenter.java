package com.zaldalin.fac.settings;

import com.zaldalin.fac.settings.views.SettingsFragment;

/**
 * Row builder chosen by SettingsPageFactory for the COMCAST brand; it keeps the full list of rows.
 */
public class SettingsPresenter extends SettingsListBuilder {

    /**
     * Adds nothing to SettingsListBuilder, so the rows are exactly its rows.
     */
    public SettingsPresenter(SettingsFragment parentFragment) {
        super(parentFragment);
    }
}
