/*
 * Returns a ComcastUpgrader, which keeps the "E1" file, for the COMCAST brand and a plain Upgrader
 * for every other brand.
 */
package com.zaldalin.fac.utils.upgrade;

import com.zaldalin.fac.AppSettings;
import com.zaldalin.fac.Brand;

public class UpgraderFactory {

    public static Upgrader create() {

        Upgrader upgrader;

        if (AppSettings.getBrand() == Brand.COMCAST) {
            upgrader = new ComcastUpgrader();
        } else {
            upgrader = new Upgrader();
        }
        return upgrader;
    }
}
