/*
 * Empties the registration fragment's username and password boxes together each time it runs.
 */
package com.zaldalin.fac.connect.views;

class ClearFieldsRunnable implements Runnable {
    final LCCRegistrationFragment fragment;

    ClearFieldsRunnable(LCCRegistrationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.usernameBox.setText("");
        fragment.passwordBox.setText("");
    }
}
