/*
 * Receives the place suggestions produced by AutocompleteTask; the list may be null.
 */
package com.zaldalin.fac.finder.views;

import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFGeoLocation;

import java.util.ArrayList;

public interface LocationResultsCallback {
    void onResults(ArrayList<HSFGeoLocation> results);
}
