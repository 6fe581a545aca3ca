/*
 * When run, schedules DelayedFieldClearRunnable one second later on a Handler tied to the calling
 * thread's Looper, which then empties both fields.
 */
package com.zaldalin.fac.connect.views;

import android.os.Handler;

class DelayedClearRunnable implements Runnable {
    final LCCRegistrationFragment fragment;

    DelayedClearRunnable(LCCRegistrationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        new Handler().postDelayed(new DelayedFieldClearRunnable(this), 1000);
    }
}
