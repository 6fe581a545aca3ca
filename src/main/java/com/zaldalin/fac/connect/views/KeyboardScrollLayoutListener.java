/*
 * On each global layout pass, infers from the view's height whether the soft keyboard is open,
 * then scrolls the startup form down or back up.
 */
package com.zaldalin.fac.connect.views;

import android.view.View;
import android.view.ViewTreeObserver;

class KeyboardScrollLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final LCCRegistrationStartupFragment fragment;
    final View view;

    KeyboardScrollLayoutListener(LCCRegistrationStartupFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        int screenHeight = view.getRootView().getHeight();

        // A large height difference is taken to mean the keyboard is showing
        if (screenHeight - view.getHeight() > 100) {
            // Example: root 1920 px and view 1100 px differ by 820, which exceeds 100, so after
            // 200 ms the form scrolls down and refocuses the recorded field.
            fragment.scrollView.postDelayed(new ScrollToBottomRunnable(this), 200);
        } else {
            // Keyboard probably hidden
            fragment.scrollView.post(new ScrollToTopRunnable(this));
        }
    }
}
