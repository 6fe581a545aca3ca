/*
 * Finishes a multi-location pick on the UI thread: it signals success to the fragment's results
 * listener, if one is set, and then closes the fragment.
 */
package com.zaldalin.fac.finder.views;

class MultiLocationClickRunnable implements Runnable {
    final MultiLocationItemClickListener owner;

    MultiLocationClickRunnable(MultiLocationItemClickListener multiLocationItemClickListener) {
        owner = multiLocationItemClickListener;
    }

    @Override
    public void run() {
        if (owner.owner.resultsListener != null) {
            // true is passed to mark that a location was chosen; close runs afterwards whether or
            // not a listener exists.
            owner.owner.resultsListener.onFinish(true);
        }

        owner.owner.close();

    }
}
