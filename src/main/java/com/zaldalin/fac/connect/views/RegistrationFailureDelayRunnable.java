/*
 * First step of the failure feedback: posts RegistrationFailureAnimation 200 ms later on a Handler
 * tied to the calling thread's Looper, which must exist.
 */
package com.zaldalin.fac.connect.views;

import android.os.Handler;

class RegistrationFailureDelayRunnable implements Runnable {
    final LCCRegistrationFragment fragment;

    RegistrationFailureDelayRunnable(LCCRegistrationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        new Handler().postDelayed(new RegistrationFailureAnimation(this), 200);
    }
}
