/*
 * Handles a tap in the multi-location list: it records the tapped geolocation as FinderResults'
 * current location, then posts the finishing step to the UI thread.
 */
package com.zaldalin.fac.finder.views;

import android.view.View;
import android.widget.AdapterView;

import com.zaldalin.fac.finder.FinderResults;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFGeoLocation;

class MultiLocationItemClickListener implements AdapterView.OnItemClickListener {
    final MultiLocationsFragment owner;

    MultiLocationItemClickListener(MultiLocationsFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        // The item is read from the list view rather than the adapter, so the position is used as
        // the list view reports it.
        HSFGeoLocation multiResult = (HSFGeoLocation) owner.listView.getItemAtPosition(i);
        // The current location must be set before the runnable closes the fragment, so listeners
        // see the picked location.
        FinderResults.getInstance().setCurrentLocation(multiResult);

        owner.getActivity().runOnUiThread(new MultiLocationClickRunnable(this));
    }
}
