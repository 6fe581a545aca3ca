/*
 * Second step of the registration failure feedback: turns both fields' text red, shakes their
 * layouts with a decelerating buzz animation, then marks a retry as pending.
 */
package com.zaldalin.fac.connect.views;

import android.graphics.Color;
import android.util.Log;
import android.view.animation.DecelerateInterpolator;

import com.zaldalin.fac.utils.animation.AnimationHelper;

class RegistrationFailureAnimation implements Runnable {
    final RegistrationFailureDelayRunnable parent;

    RegistrationFailureAnimation(RegistrationFailureDelayRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // If any step throws, the remaining steps are skipped, so retryPending may stay unset; the
        // failure is only logged, under the LCCRegistrationFragment tag.
        try {
            parent.fragment.usernameBox.setTextColor(Color.RED);
            AnimationHelper.buzzView(parent.fragment.usernameLayout, 60, null, new DecelerateInterpolator());
            parent.fragment.passwordBox.setTextColor(Color.RED);
            AnimationHelper.buzzView(parent.fragment.passwordLayout, 60, null, new DecelerateInterpolator());
            parent.fragment.retryPending = true;
        } catch (Exception e) {
            Log.d("LCCRegistrationFragment", "Failed to animate registration failure");
        }
    }
}
