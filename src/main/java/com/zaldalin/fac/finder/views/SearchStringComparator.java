/*
 * Orders geolocations by their unique search string, using String.compareTo, which is
 * case-sensitive. It is used to sort saved search history.
 */
package com.zaldalin.fac.finder.views;

import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFGeoLocation;

import java.util.Comparator;

class SearchStringComparator implements Comparator {
    final SearchLocationAdapter owner;

    SearchStringComparator(SearchLocationAdapter adapter) {
        this.owner = adapter;
    }


    /**
     * Throws if either search string is null; loadHistory removes such entries before it sorts.
     */
    public int compareLocations(HSFGeoLocation o1HSFGeoLocation, HSFGeoLocation o2HSFGeoLocation) {
        return o1HSFGeoLocation.getUniqueSearchString().compareTo(o2HSFGeoLocation.getUniqueSearchString());

    }

    @Override
    public int compare(Object object, Object object1) {
        // The raw Comparator takes Objects, so any element that is not an HSFGeoLocation makes
        // this cast throw ClassCastException.
        return compareLocations((HSFGeoLocation) object, (HSFGeoLocation) object1);
    }
}
