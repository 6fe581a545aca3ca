/*
 * Broadcast receiver that reloads the fragment's favourites for any intent it gets. It does not
 * check the action, so its registration alone decides when it runs.
 */
package com.zaldalin.fac.finder.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FavouritesChangeReceiver extends BroadcastReceiver {

    final FavouriteFragment fragment;

    FavouritesChangeReceiver(FavouriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.loadFavourites();
    }
}
