/*
 * Hides two other action-bar items while the search item is expanded and shows them again when it
 * collapses.
 */
package com.zaldalin.fac.sidemenu;

import android.view.MenuItem;

class SearchMenuExpandListener implements MenuItem.OnActionExpandListener {

    final SideMenuContainerActivity activity;
    final MenuItem                  firstItem;
    final MenuItem                  secondItem;

    SearchMenuExpandListener(SideMenuContainerActivity activity, MenuItem firstItem, MenuItem secondItem) {
        this.activity = activity;
        this.firstItem = firstItem;
        this.secondItem = secondItem;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem menuItem) {
        firstItem.setVisible(false);
        secondItem.setVisible(false);
        // Returning true lets the expand go ahead.
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem menuItem) {
        firstItem.setVisible(true);
        secondItem.setVisible(true);
        // Returning true lets the collapse go ahead.
        return true;
    }
}
