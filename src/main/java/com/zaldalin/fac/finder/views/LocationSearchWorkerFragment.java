/*
 * Fragment with no view that runs a place-autocomplete search for the string in its arguments and
 * turns the JSON predictions into search-string geo locations. Attaching wires the host activity
 * as the results callback, gets the connectivity monitor, reads the API key and language code from
 * resources, and then starts the search. Detaching drops the callback and the monitor. onCreate
 * sets retain-instance, so the fragment survives configuration changes, and every attach starts a
 * new search.
 */
package com.zaldalin.fac.finder.views;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zaldalin.fac.utils.location.ConnectivityMonitor;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFGeoLocation;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFGeoLocation.HSFGeoLocationType;
import com.cablevision.optimum.hsf.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationSearchWorkerFragment extends Fragment {
    static final String TAG = LocationSearchWorkerFragment.class.getSimpleName();

    /**
     * Callback
     */
    LocationResultsCallback listener;

    private AutocompleteTask searchTask;

    /**
     * Google Places API Key
     */
    String placesApiKey;

    /**
     * Current Language Code
     */
    String languageCode;

    /**
     * The current search string
     */
    String searchString;

    /**
     * Connectivity monitor
     */
    ConnectivityMonitor locationProvider;

    /**
     * Turns each entry of the "predictions" array into a geo location of type GLTSearchString that
     * carries the entry's "description" text. A missing key throws JSONException instead of
     * skipping the entry. An empty array gives an empty list.
     */
    static ArrayList<HSFGeoLocation> parsePredictions(JSONObject json) throws JSONException {
        ArrayList<HSFGeoLocation> results = new ArrayList<HSFGeoLocation>();

        JSONArray predictionsJson = json.getJSONArray("predictions");
        for(int n = 0; n < predictionsJson.length(); n++){
            JSONObject predictionJson = predictionsJson.getJSONObject(n);
            HSFGeoLocation location = new HSFGeoLocation();
            location.setType(HSFGeoLocationType.GLTSearchString);
            location.setUniqueSearchString(predictionJson.getString("description"));

            results.add(location);
        }

        return results;
    }

    public void search(String term) {
        // searchString keeps the latest term. Each call builds a new AutocompleteTask and
        // overwrites the reference to any earlier one.
        searchString = term;
        //  Perform search
        searchTask = new AutocompleteTask(this);
        searchTask.execute(term);
    }

    /// Fragment methods
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The host activity must implement LocationResultsCallback, or this cast throws
        // ClassCastException.
        listener = (LocationResultsCallback)activity;

        //  Initialize connectivity monitor
        if (locationProvider == null) {
            // The monitor is fetched only when none is held; onDetach clears it, so every attach
            // after a detach fetches it again.
            locationProvider = ConnectivityMonitor.getInstance(activity);
        }

        placesApiKey = getString(R.string.google_places_api_key);
        languageCode = getString(R.string.google_place_language_code);

        //  Perform search
        search(getArguments().getString("search_string"));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        listener = null;
        locationProvider = null;
    }
}
