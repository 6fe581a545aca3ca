/*
 * Restores the checked side-menu entry: currentTab takes lastTab, and that item's menu resource
 * and title become the activity's.
 */
package com.zaldalin.fac.sidemenu;

import com.zaldalin.fac.sidemenu.model.SideMenuItem;

// Task to reselect the last tab, falling back to position 1 when none was selected
class SelectDefaultItemTask implements Runnable {

    final SideMenuContainerActivity activity;

    SelectDefaultItemTask(SideMenuContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Position 1 is the first child item in the shown builders, since position 0 is a header.
        if (activity.lastTab == -1) {
            activity.lastTab = 1;
        }
        activity.currentTab = activity.lastTab;
        SideMenuItem item = activity.menuItems.get(activity.currentTab);
        activity.menuResource = item.getMenuResource();
        activity.setTitle(item.getTitle());
        activity.menuList.setItemChecked(activity.currentTab, true);
    }
}
