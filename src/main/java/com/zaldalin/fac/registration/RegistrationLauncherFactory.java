/*
 * Picks the launcher by brand. Only one brand gets a WebRegistrationLauncher and every other brand
 * gets null, so callers must check the result.
 */
package com.zaldalin.fac.registration;

import com.zaldalin.fac.AppSettings;
import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.Brand;

public class RegistrationLauncherFactory {

    public static RegistrationLauncher create(BaseActivity activity) {
        return AppSettings.getBrand() == Brand.SHAW ? new WebRegistrationLauncher(activity) : null;
    }
}
