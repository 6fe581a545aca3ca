/*
 * The delayed step of DelayedClearRunnable: reaches the registration fragment through its parent
 * and empties the username and password boxes.
 */
package com.zaldalin.fac.connect.views;

class DelayedFieldClearRunnable implements Runnable {
    final DelayedClearRunnable parent;

    DelayedFieldClearRunnable(DelayedClearRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.fragment.usernameBox.setText("");
        parent.fragment.passwordBox.setText("");
    }
}
