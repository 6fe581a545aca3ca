package com.zaldalin.fac.sidemenu;

import com.zaldalin.fac.utils.activity.ActivityHelper;

// Task that runs the ActivityHelper on the activity
class ActivityHelperTask implements Runnable {

    final SideMenuContainerActivity activity;

    ActivityHelperTask(SideMenuContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Applies the helper to the activity right now, with no delay.
        ActivityHelper.apply(activity);
    }
}
