/*
 * Value for one favourites row: its kind and its hotspot, which is null for PLACEHOLDER rows.
 */
package com.zaldalin.fac.finder.views;

import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;

class FavouriteItem {
    final ItemType type;
    final HSFHotspot hotspot;

    FavouriteItem(ItemType type, HSFHotspot hotspot) {
        this.type = type;
        this.hotspot = hotspot;
    }
}
