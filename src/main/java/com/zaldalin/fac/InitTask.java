/*
 * Background job, started by SplashScreen.onCreate, that runs the UpgraderFactory upgrader against
 * the application context.
 */
package com.zaldalin.fac;

import com.zaldalin.fac.utils.upgrade.UpgraderFactory;

class InitTask implements Runnable {

    final SplashScreen screen;

    InitTask(SplashScreen screen)
    {
        this.screen = screen;
    }

    @Override
    public void run() {
        UpgraderFactory.create().upgrade(screen.getApplicationContext());
    }

}
