/*
 * Handles a tap on a location search result by reading the SearchLocationItem at that position
 * from the activity's locationAdapter. A search-string result is put into the SearchView and
 * submitted, which hands it to the query listener. A coordinate result is passed to the current
 * FinderFragment.
 */
package com.zaldalin.fac.sidemenu;

import android.view.View;
import android.widget.AdapterView;

import com.zaldalin.fac.finder.views.FinderFragment;
import com.zaldalin.fac.finder.views.SearchLocationItem;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFGeoLocation;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFGeoLocation.HSFGeoLocationType;

class LocationResultClickListener implements AdapterView.OnItemClickListener {

    final SideMenuContainerActivity activity;

    LocationResultClickListener(SideMenuContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        SearchLocationItem searchLocationItem = (SearchLocationItem) activity.locationAdapter.getItem(position);
        HSFGeoLocation location = searchLocationItem.getLocation();

        // Results of any other type fall through with no effect.
        if (location.getType() == HSFGeoLocationType.GLTSearchString) {
            // Search string: put it into the SearchView and submit it
            activity.searchView.setQuery(location.getUniqueSearchString(), true);
        } else if (location.getType() == HSFGeoLocationType.GLTCoordinate) {
            // A coordinate can only be shown by a FinderFragment; with another fragment on screen
            // the tap is ignored.
            if (activity.currentFragment instanceof FinderFragment) {
                activity.focusMenu();
                ((FinderFragment) activity.currentFragment).showGeoLocationResult(location);
            }
        }
    }
}
