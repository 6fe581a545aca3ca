/*
 * Any intent it receives triggers FinderFragment.refreshLists. It does not check the action, so
 * the filter it is registered with decides when it fires.
 */
package com.zaldalin.fac.finder.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Favourites changed: the rows redraw their favourite icons.
 */
class FavouritesChangedReceiver extends BroadcastReceiver {

    final FinderFragment fragment;

    FavouritesChangedReceiver(FinderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.refreshLists();
    }
}
