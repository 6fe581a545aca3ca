package com.zaldalin.fac.sidemenu;

import android.os.Handler;

// menu action to run the activity helper after a 150ms delay
class DelayedRefreshAction implements MenuActionCallback {

    final SideMenuContainerActivity activity;

    DelayedRefreshAction(SideMenuContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        // The Handler is bound to the calling thread's looper, so this must run on a thread that
        // has one, such as the UI thread.
        final Handler handler = new Handler();
        // Runs the helper 150 ms later instead of right away.
        handler.postDelayed(new DelayedActivityHelperTask(this), 150);
    }

}
