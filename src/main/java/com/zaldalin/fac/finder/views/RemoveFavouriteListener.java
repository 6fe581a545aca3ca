/*
 * Dialog button handler tied to one hotspot when it is built. Any click passes that hotspot to the
 * favourites fragment's removeFavourite.
 */
package com.zaldalin.fac.finder.views;

import android.content.DialogInterface;

import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;

class RemoveFavouriteListener implements DialogInterface.OnClickListener {

    final FavouriteFragment fragment;
    final HSFHotspot hotspot;

    RemoveFavouriteListener(FavouriteFragment fragment, HSFHotspot hotspot) {
        this.fragment = fragment;
        this.hotspot = hotspot;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.removeFavourite(hotspot);
    }
}
