/*
 * Wraps one suggestion row: the geolocation and whether it came from saved history or from search
 * results, which picks the row icon.
 */
package com.zaldalin.fac.finder.views;

import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFGeoLocation;

public class SearchLocationItem {
    /**
     * Stored but never read in the shown members.
     */
    final SearchLocationAdapter owner;

    public SearchLocationItem(SearchLocationAdapter adapter, boolean isFromHistory, HSFGeoLocation location) {
        this.owner = adapter;
        this.fromHistory = isFromHistory;
        this.location = location;
    }

    public boolean isFromHistory() {
        return fromHistory;
    }

    public HSFGeoLocation getLocation() {
        return location;
    }

    private boolean fromHistory;
    private HSFGeoLocation location;
}
