/*
 * Dialog button handler that empties the stored favourites, then the fragment's in-memory hotspot
 * list, then redraws the list so no removed row stays on screen.
 */
package com.zaldalin.fac.finder.views;

import android.content.DialogInterface;

class ClearAllConfirmListener implements DialogInterface.OnClickListener {

    final FavouriteFragment fragment;

    ClearAllConfirmListener(FavouriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.favouritesStore.clearFavourites();
        // hotspots can be null, for example after a failed load, when FavouritesLoadTask stores
        // null.
        if (fragment.hotspots != null) {
            fragment.hotspots.clear();
        }
        fragment.refreshList();
    }
}
