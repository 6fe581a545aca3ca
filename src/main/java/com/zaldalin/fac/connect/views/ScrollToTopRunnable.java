/*
 * Smoothly scrolls the startup form's scroll view back to the y given by its own top position.
 */
package com.zaldalin.fac.connect.views;

class ScrollToTopRunnable implements Runnable {
    final KeyboardScrollLayoutListener parent;

    ScrollToTopRunnable(KeyboardScrollLayoutListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.fragment.scrollView.smoothScrollTo(0, parent.fragment.scrollView.getTop());
    }
}
