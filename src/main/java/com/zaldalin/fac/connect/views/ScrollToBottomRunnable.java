/*
 * Smoothly scrolls the startup form's scroll view to its bottom position, then requests focus
 * again for the field recorded in focusedField, if there is one.
 */
package com.zaldalin.fac.connect.views;

class ScrollToBottomRunnable implements Runnable {
    final KeyboardScrollLayoutListener parent;

    ScrollToBottomRunnable(KeyboardScrollLayoutListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.fragment.scrollView.smoothScrollTo(0, parent.fragment.scrollView.getBottom());
        if (parent.fragment.focusedField != null) {
            parent.fragment.focusedField.requestFocus();
        }
    }
}
