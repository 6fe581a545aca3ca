/*
 * Holds a message so that the fragment's showMessage can be called later from a Runnable.
 */
package com.zaldalin.fac.finder;

class DataUpdateMessageRunnable implements Runnable {
    final HSFDataUpdateFragment fragment;
    final String message;

    DataUpdateMessageRunnable(HSFDataUpdateFragment fragment, String message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void run() {
        fragment.showMessage(message);
    }
}
