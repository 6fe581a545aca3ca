/*
 * Forces the fragment's list view to redraw its visible rows, reaching the fragment through the
 * holder it was given.
 */
package com.zaldalin.fac.connect.views;

class InvalidateViewsRunnable implements Runnable {
    final CancelScanClickListener holder;

    InvalidateViewsRunnable(CancelScanClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.fragment.listView.invalidateViews();
    }
}
