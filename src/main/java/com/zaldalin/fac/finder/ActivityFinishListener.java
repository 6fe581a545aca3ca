/*
 * Closes a MultiLocationsActivity on request. When a refresh is forced, it first sets result code
 * 999 with an empty intent.
 */
package com.zaldalin.fac.finder;

import android.content.Intent;

class ActivityFinishListener implements ActivityFinishCallback {
    final MultiLocationsActivity activity;

    ActivityFinishListener(MultiLocationsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish(boolean forceRefresh) {
        if (forceRefresh) {
            Intent resultIntent = new Intent();
            // Code 999 is set only on a forced refresh; otherwise finish() runs without setting a
            // result here.
            activity.setResult(999, resultIntent);
        }
        activity.finish();
    }
}
