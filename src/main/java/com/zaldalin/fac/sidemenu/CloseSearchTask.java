/*
 * Runnable that calls focusMenu on the side-menu container activity when it runs.
 */
package com.zaldalin.fac.sidemenu;

class CloseSearchTask implements Runnable {

    final SideMenuContainerActivity activity;

    CloseSearchTask(SideMenuContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.focusMenu();
    }
}
