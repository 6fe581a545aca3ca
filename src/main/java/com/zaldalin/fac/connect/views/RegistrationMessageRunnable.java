/*
 * Opens the soft keyboard on the username box when viewCreated is true and on the password box
 * otherwise; RegistrationFocusListener changes that flag as its field gains and loses focus.
 */
package com.zaldalin.fac.connect.views;

import com.zaldalin.fac.utils.keyboard.ActivityHelper;

class RegistrationMessageRunnable implements Runnable {
    final LCCRegistrationFragment fragment;

    RegistrationMessageRunnable(LCCRegistrationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.viewCreated) {
            ActivityHelper.showKeyboard(fragment.getActivity(), fragment.usernameBox);
        } else {
            ActivityHelper.showKeyboard(fragment.getActivity(), fragment.passwordBox);
        }
    }
}
