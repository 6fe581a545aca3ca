package com.zaldalin.fac.utils.activity;

import com.zaldalin.fac.sidemenu.SideMenuContainerActivity;

/**
 * Refreshes the side-menu activity after a dialog or menu change: rebuilds its options menu.
 */
public class ActivityHelper {
    public static void apply(SideMenuContainerActivity activity) {
        // Only marks the menu stale. The framework rebuilds it later, not during this call.
        activity.supportInvalidateOptionsMenu();
    }
}
