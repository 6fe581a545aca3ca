/*
 * Reacts to side-menu taps. A tap on a header checks the current tab again, since headers cannot
 * be selected. A tap on a child records the previous tab in lastTab, checks the new one, adopts
 * its menu resource and then runs its action.
 */
package com.zaldalin.fac.sidemenu;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.zaldalin.fac.sidemenu.model.SideMenuItem;
import com.zaldalin.fac.sidemenu.model.SideMenuItemType;

class SideMenuItemClickListener implements AdapterView.OnItemClickListener {

    final SideMenuContainerActivity activity;

    SideMenuItemClickListener(SideMenuContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        SideMenuItem sideMenuItem = activity.menuItems.get(position);

        // Headers are not selectable: check the current tab again
        if (sideMenuItem.getType() == SideMenuItemType.HEADER) {
            activity.menuList.setItemChecked(activity.currentTab, true);

        } else {
            // Saves the previous tab: Settings and a menu rebuild go back to it.
            activity.lastTab = activity.currentTab;
            activity.currentTab = position;
            activity.menuList.setItemChecked(position, true);
            activity.menuResource = sideMenuItem.getMenuResource();

            // The drawer closes 100 ms later, while the item's action runs right away.
            new Handler().postDelayed(new DelayedNavigateTask(this), 100);
            sideMenuItem.performAction();
        }
    }
}
