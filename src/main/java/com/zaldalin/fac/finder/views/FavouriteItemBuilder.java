/*
 * Turns a list of hotspots and a count into FavouriteItem rows for FavouritesAdapter, building a
 * new list on each call.
 */
package com.zaldalin.fac.finder.views;

import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;

import java.util.ArrayList;

/**
 * The favourites rows: the loaded hotspots, then a placeholder for each one not loaded.
 */
class FavouriteItemBuilder {

    final FavouriteFragment fragment;

    FavouriteItemBuilder(FavouriteFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A blankCount of zero or less adds no placeholder. For example, 3 hotspots with blankCount 2
     * give HOTSPOT, HOTSPOT, HOTSPOT, PLACEHOLDER, PLACEHOLDER. A null hotspots list throws.
     */
    ArrayList<FavouriteItem> build(ArrayList<HSFHotspot> hotspots, int blankCount) {
        ArrayList<FavouriteItem> items = new ArrayList<FavouriteItem>();
        for (HSFHotspot hotspot : hotspots) {
            items.add(new FavouriteItem(ItemType.HOTSPOT, hotspot));
        }
        for (int i = 0; i < blankCount; i++) {
            items.add(new FavouriteItem(ItemType.PLACEHOLDER, null));
        }
        return items;
    }
}
