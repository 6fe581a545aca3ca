/*
 * Receives download phases from the library's delta update and only logs each one under the Delta
 * Updates tag.
 */
package com.zaldalin.fac.connect;

import android.util.Log;

import app.wisp.model.DownloadPhase;
import app.wisp.model.ResultListener;

class DeltaProgressListener implements ResultListener {
    final DeltaUpdateTask owner;

    DeltaProgressListener(final DeltaUpdateTask owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(DownloadPhase dUpdateProgress) {
        Log.d("Delta Updates", "Progress Changed + " + dUpdateProgress);
    }
}
