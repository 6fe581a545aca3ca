/*
 * Receives the outcome of the multiple-locations picker that GeoLocationSearchTask opens on
 * tablets. When a reload is requested it restores the fragment's current location; otherwise it
 * only clears the pending progress dialog.
 */
package com.zaldalin.fac.finder.views;

import com.zaldalin.fac.finder.ActivityFinishCallback;

class MultiLocationsDismissCallback implements ActivityFinishCallback {

    final GeoLocationSearchTask task;

    MultiLocationsDismissCallback(GeoLocationSearchTask task) {
        this.task = task;
    }

    @Override
    public void onFinish(boolean shouldReload) {
        if(shouldReload){
            this.task.fragment.restoreCurrentLocation();
        }
        else{
            this.task.fragment.clearPendingDialog();
        }
    }
}
