/*
 * Closes the activity's navigation drawer; SideMenuItemClickListener posts it 100 ms after a child
 * item is picked.
 */
package com.zaldalin.fac.sidemenu;

class DelayedNavigateTask implements Runnable {
    final SideMenuItemClickListener parent;

    DelayedNavigateTask(SideMenuItemClickListener listener) {
        this.parent = listener;
    }

    @Override
    public void run() {
        parent.activity.drawerLayout.closeDrawer(parent.activity.drawerFrame);
    }
}
