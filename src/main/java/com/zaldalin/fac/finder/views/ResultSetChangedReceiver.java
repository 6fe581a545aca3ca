/*
 * On each broadcast it first clears any pending dialog and reapplies the orientation. It then
 * refreshes the map and rebuilds the list data, each only if that fragment exists, and finally
 * redraws the lists and checks for empty results.
 */
package com.zaldalin.fac.finder.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A new result set: the map and the list redraw from it.
 */
class ResultSetChangedReceiver extends BroadcastReceiver {

    final FinderFragment fragment;

    ResultSetChangedReceiver(FinderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.clearPendingDialog();
        fragment.applyTabletOrientation();
        if (fragment.mapFragment != null) {
            fragment.mapFragment.refresh();
        }
        if (fragment.listFragment != null) {
            fragment.listFragment.onPrepareData();
        }
        fragment.refreshLists();
        fragment.checkEmptyResults();
    }
}
