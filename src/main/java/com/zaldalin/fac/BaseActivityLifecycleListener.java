/*
 * Lifecycle listener that stops the owning activity's connection monitor on onStop and does
 * nothing on onStart.
 */
package com.zaldalin.fac;

import com.zaldalin.fac.utils.LifecycleListener;

class BaseActivityLifecycleListener implements LifecycleListener {

    final BaseActivity activity;

    BaseActivityLifecycleListener(BaseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
        activity.stopConnectionMonitor();
    }
}
