/*
 * Task that DelayedRefreshAction posts to a Handler with a 150 ms delay; it applies ActivityHelper
 * to that action's activity.
 */
package com.zaldalin.fac.sidemenu;

import com.zaldalin.fac.utils.activity.ActivityHelper;

class DelayedActivityHelperTask implements Runnable {
    final DelayedRefreshAction parent;

    DelayedActivityHelperTask(DelayedRefreshAction action) {
        this.parent = action;
    }

    @Override
    public void run() {
        ActivityHelper.apply(parent.activity);
    }
}
