/*
 * Picks a list builder from AppSettings.getBrand(): one brand gets the compact list, another gets
 * SettingsPresenter, and every other brand gets the full SettingsListBuilder.
 */
package com.zaldalin.fac.settings;

import com.zaldalin.fac.AppSettings;
import com.zaldalin.fac.Brand;
import com.zaldalin.fac.settings.views.SettingsFragment;

public class SettingsPageFactory {
    public static SettingsListBuilder create(SettingsFragment parentFragment) {
        if(AppSettings.getBrand() == Brand.SHAW) {
            return new CompactSettingsListBuilder(parentFragment);
        }
        else if(AppSettings.getBrand() == Brand.COMCAST) {
            return new SettingsPresenter(parentFragment);
        }

        return new SettingsListBuilder(parentFragment);
    }

}
