package com.zaldalin.fac.finder.views;

/**
 * A favourites row holds a loaded hotspot or stands in for one still loading.
 */
enum ItemType {
    HOTSPOT,
    /**
     * Drawn as loading. Its FavouriteItem holds a null hotspot.
     */
    PLACEHOLDER
}
