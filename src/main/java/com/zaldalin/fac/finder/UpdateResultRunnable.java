/*
 * Hands a final update result to the fragment's listener, then dismisses progress.
 */
package com.zaldalin.fac.finder;

class UpdateResultRunnable implements Runnable {
    final HSFDataUpdateFragment fragment;
    final Boolean success;
    final String message;

    UpdateResultRunnable(HSFDataUpdateFragment fragment, Boolean success, String message) {
        this.fragment = fragment;
        this.success = success;
        this.message = message;
    }

    @Override
    public void run() {
        // The listener is used without a null check, so it must be attached when this runs.
        fragment.listener.onUpdateFinished(success, message);
        fragment.dismissProgress();
    }
}
