/*
 * Fetches place suggestions for a typed search string on a background thread and hands them to the
 * owning LocationSearchWorkerFragment's listener on the UI thread. When online search is turned
 * off in settings or the device is not connected, it searches the installed datasets through the
 * library. Otherwise it queries the Places autocomplete endpoint and parses the predictions. Any
 * failure leaves the result null, and the null is still delivered and counted.
 */
package com.zaldalin.fac.finder.views;

import android.location.Location;
import android.os.AsyncTask;
import android.util.Log;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.settings.SettingsManager;
import com.zaldalin.fac.utils.analytics.AnalyticsLogger;
import com.zaldalin.fac.utils.location.ConnectivityMonitor;
import com.zaldalin.fac.utils.networking.AsyncConnectionCheck;
import com.zaldalin.fac.utils.networking.HttpResult;
import com.zaldalin.fac.utils.networking.NetworkRequests;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.util.BlankStrings;
import com.zaldalin.hsflibrary.PublicClasses.HSFLibrary;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFGeoLocation;
import com.zaldalin.hsflibrary.PublicClasses.SearchSource;
import com.cablevision.optimum.hsf.R;

import app.constants.Endpoints;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Properties;

/**
 * Reads placesApiKey, languageCode, locationProvider, listener and searchString from the owner, so
 * those must be set before execute is called.
 */
class AutocompleteTask extends AsyncTask<String, Void, ArrayList<HSFGeoLocation>> {
    final LocationSearchWorkerFragment owner;

    AutocompleteTask(LocationSearchWorkerFragment searchFragment) {
        this.owner = searchFragment;
    }

    /**
     * Only the first parameter is used as the search text, but a blank value in any parameter
     * cancels the search.
     */
    protected ArrayList<HSFGeoLocation> fetchSuggestions(String... params) {
        ArrayList<HSFGeoLocation> results = null;
        // A blank parameter or a blank API key skips both search paths and returns null, even for
        // the offline path, which also passes the key.
        if (!BlankStrings.isAnyBlank(params) && !BlankStrings.isAnyBlank(owner.placesApiKey)) {
            if (!SettingsManager.getInstance(owner.getActivity()).isAllowOnlineSearch() || !AsyncConnectionCheck.getInstance(owner.getActivity().getApplicationContext()).isStateConnected()) {

                try {
                    // A trailing asterisk is appended to the query, so "Bos" is searched as
                    // "Bos*".
                    String query = params[0] + "*";

                    HSFLibrary library = ((BaseActivity) owner.getActivity()).getPublicClasses();

                    Location searchLocation = ConnectivityMonitor.getInstance(owner.getActivity()).getCurrentLocation();

                    // A cancelled task skips the library call, so results stays null.
                    if (!isCancelled()) {

                        results = library.searchGeoLocations(query, searchLocation, SearchSource.SSInstalledDatasets, owner.placesApiKey, owner.languageCode);
                    }

                } catch (Exception e) {
                    // Every exception from the library path, including a failed cast of the
                    // activity, ends here with results left null.
                    Log.e(LocationSearchWorkerFragment.TAG, "Error with Search terms.");
                }
            } else {
                HttpResult json = null;
                // The language comes from a string resource rather than owner.languageCode, and an
                // empty value leaves the language parameter off the URL.
                String language = owner.getString(R.string.google_place_language_code);
                Location currentLocation = owner.locationProvider.getCurrentLocation();

                // The input is URL-encoded, so "new york" is sent as "new+york".
                String url = Endpoints.address("places", "https://maps.googleapis.com/maps/api/place/autocomplete/json")
                        + "?input=" + URLEncoder.encode(params[0]) + "&types=geocode";

                // Location bias is added only for a real fix; Locations whose provider is the
                // string "null" are synthetic points in this package, such as the padded corners
                // HotspotSearchTask builds.
                if (currentLocation != null && !BlankStrings.isAnyBlank(currentLocation.getProvider()) && !currentLocation.getProvider().equals("null")) {
                    url = url.concat("&location=" + currentLocation.getLatitude() + "," + currentLocation.getLongitude());
                }

                if (!BlankStrings.isAnyBlank(language)) {
                    url = url.concat("&language=" + language);
                }

                url = url.concat("&key=" + owner.placesApiKey);

                try {
                    // A thrown exception is wrapped into an HttpResult so that the checks below
                    // handle thrown and reported failures the same way.
                    json = NetworkRequests.execute(url, new Properties(), 10000L);
                } catch (Exception exception) {
                    json = new HttpResult(null, exception);
                }

                if (json != null) {
                    if (json.getException() != null || json.isCancelled()) {
                        results = null;
                    } else {
                        try {
                            // Parse errors are caught so that a malformed response gives null
                            // instead of ending the task with an exception.
                            results = LocationSearchWorkerFragment.parsePredictions(json.getJson());
                        } catch (Exception e) {
                            results = null;
                            Log.e(LocationSearchWorkerFragment.TAG, "JSON Parsing error");
                        }
                    }
                }
            }
        }
        return results;
    }

    /**
     * Runs on the UI thread, so the listener may touch views; it is called with null results as
     * well as with a list.
     */
    protected void deliverResults(ArrayList<HSFGeoLocation> results) {
        if (owner.listener != null) {
            Log.d(LocationSearchWorkerFragment.TAG, "onPostExecute() - autocomplete task callback");
            owner.listener.onResults(results);
        }

        // The API event is tracked with the result count, or 0 when results are null. Nothing is
        // tracked when the fragment has no activity.
        if (results != null && owner.getActivity() != null)
            AnalyticsLogger.getInstance(owner.getActivity()).trackApiEvent(owner.searchString, results.size());
        else if (owner.getActivity() != null) {
            AnalyticsLogger.getInstance(owner.getActivity()).trackApiEvent(owner.searchString, 0L);
        }
    }

    @Override
    protected ArrayList<HSFGeoLocation> doInBackground(String... params) {
        return fetchSuggestions(params);

    }

    @Override
    protected void onPostExecute(ArrayList<HSFGeoLocation> results) {
        deliverResults(results);
    }
}
