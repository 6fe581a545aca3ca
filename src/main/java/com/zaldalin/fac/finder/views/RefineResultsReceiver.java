/*
 * Listens for a broadcast telling that the result set changed and refreshes the title of the
 * RefineFragment it was built for; the intent's contents are ignored.
 */
package com.zaldalin.fac.finder.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class RefineResultsReceiver extends BroadcastReceiver {
    final RefineFragment owner;

    RefineResultsReceiver(RefineFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("BaseRefineFragment", "onResultsSet Changed");
        owner.updateTitle();
    }
}
