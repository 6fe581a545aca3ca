package com.zaldalin.fac.finder.views;

import android.widget.Filter;

import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFGeoLocation;

import java.util.ArrayList;

/**
 * Filters history first and then results, so history matches are always listed above result
 * matches.
 */
class SearchLocationFilter extends Filter {
    final SearchLocationAdapter owner;

    SearchLocationFilter(SearchLocationAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    protected Filter.FilterResults performFiltering(CharSequence charSequence) {
        ArrayList<SearchLocationItem> filteredItems = new ArrayList<SearchLocationItem>();

        FilterResults results = new FilterResults();

        // This runs on the filter's thread while the adapter refills its lists on the main thread,
        // so it works on copies taken under the adapter's lock.
        ArrayList<HSFGeoLocation> historyLocations, resultLocations;
        synchronized (owner) {
            historyLocations = new ArrayList<HSFGeoLocation>(owner.historyLocations);
            resultLocations = new ArrayList<HSFGeoLocation>(owner.resultLocations);
        }

        // With empty or null input, every history entry is shown and no results are.
        if (charSequence != null && charSequence.length() != 0) {

            String lookupString = charSequence.toString().toLowerCase();

            // look for matching history items
            for (HSFGeoLocation location : historyLocations) {
                String searchString = location.getUniqueSearchString();

                // A one-character query matches only at the start of the string,
                // case-insensitively. Longer queries match anywhere. For example, "a" matches
                // "Austin" but not "Dallas", while "al" matches "Dallas".
                if ((lookupString.length() == 1 && searchString.toLowerCase().startsWith(lookupString)) ||
                        (lookupString.length() > 1 && searchString.toLowerCase().contains(lookupString))) {
                    filteredItems.add(new SearchLocationItem(owner, true, location));
                }
            }


            // now search in the result locations
            for (HSFGeoLocation location : resultLocations) {
                String searchString = location.getUniqueSearchString();

                if ((lookupString.length() == 1 && searchString.toLowerCase().startsWith(lookupString)) ||
                        (lookupString.length() > 1 && searchString.toLowerCase().contains(lookupString))) {
                    filteredItems.add(new SearchLocationItem(owner, false, location));
                }
            }
        } else {
            // go through history and generate results from there
            for (HSFGeoLocation location : historyLocations) {
                filteredItems.add(new SearchLocationItem(owner, true, location));
            }
        }

        results.values = filteredItems;
        results.count = filteredItems.size();

        return results;
    }

    @Override
    protected void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
        // The list is cleared even on an empty result, so a query with no matches shows nothing.
        owner.clear();

        // now add in the locations and notify the adapter of the changes
        if (filterResults.count > 0) {
            owner.addAll((ArrayList<SearchLocationItem>) filterResults.values);
        }
    }
}
