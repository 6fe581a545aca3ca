/*
 * Posted by NearMeSearchTask 750 ms after results are handled, to clear the fragment's pending
 * dialog. Any exception thrown while clearing is ignored.
 */
package com.zaldalin.fac.finder.views;

class NearMeSearchHideProgressRunnable implements Runnable {

    final NearMeSearchTask searchTask;

    NearMeSearchHideProgressRunnable(final NearMeSearchTask task) {
        this.searchTask = task;
    }

    public void run() {
        try{
            searchTask.fragment.clearPendingDialog();
        }catch(Exception ex){}
    }
}
