/*
 * Reads the selection from the FinderResults singleton, not from the intent. The map is updated
 * only when it is a GoogleMapFragment; any other map is left alone.
 */
package com.zaldalin.fac.finder.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zaldalin.fac.finder.FinderResults;
import com.zaldalin.fac.finder.maps.views.GoogleMapFragment;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;

import java.util.ArrayList;

/**
 * The selected hotspot changed: the map shows it and the list opens its row.
 */
class SelectedResultChangedReceiver extends BroadcastReceiver {

    final FinderFragment fragment;

    SelectedResultChangedReceiver(FinderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (fragment.mapFragment instanceof GoogleMapFragment) {
            ((GoogleMapFragment) fragment.mapFragment).showSelectedHotspot();
        }
        if (fragment.listFragment != null) {
            HSFHotspot selected = FinderResults.getInstance().getSelectedHotspot();
            ArrayList<HSFHotspot> results = FinderResults.getInstance().getResults();
            // The position is the selected hotspot's index in the results, found with indexOf and
            // so with equals. For example, the third result gives 2. It is -1 with no selection,
            // no results, or a hotspot not in the results.
            fragment.listFragment.setPosition(selected != null && results != null ? results.indexOf(selected) : -1);
        }
    }
}
