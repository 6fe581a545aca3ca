/*
 * Query listener for the SearchView: a submit runs a text search on the current FinderFragment,
 * and typing drives location autocomplete.
 */
package com.zaldalin.fac.sidemenu;

import android.support.v7.widget.SearchView;

import com.zaldalin.fac.finder.views.FinderFragment;

import java.util.ArrayList;

class SearchQueryListener implements SearchView.OnQueryTextListener {

    final SideMenuContainerActivity activity;

    SearchQueryListener(SideMenuContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {

        // Null or empty submissions skip the search but still reset the searching flags below.
        if (null != query && !query.isEmpty()) {
            activity.setRegistrationResult(query);
            ((FinderFragment) activity.currentFragment).performTextSearch(query);
            activity.focusMenu();
        }
        activity.isSearching = false;
        activity.setSearchInProgress(Boolean.FALSE);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {

        /*
         * Search autocomplete
         */
        if (newText.length() > 2) {
            // Example: "ca" (2 characters) clears the suggestions, while "cam" (3) starts a
            // location search.
            activity.startLocationSearch(newText);
        } else {
            activity.locationAdapter.setResults(null);
            activity.isSearching = false;
        }

        // Returning false leaves the SearchView free to run its default handling of the text
        // change.
        return false;
    }
}
