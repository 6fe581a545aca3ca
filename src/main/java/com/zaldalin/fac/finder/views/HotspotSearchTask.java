/*
 * Searches hotspots by term in the background, then on the UI thread frames the map around the
 * hits or shows an error. onPreExecute puts the map and list fragments into search mode and shows
 * a blocking message. The background step turns each known library exception into a user message.
 * The result step clears the searching flag, may retry through the fragment and always stores the
 * result set, even a null one, in FinderResults.
 */
package com.zaldalin.fac.finder.views;

import android.location.Location;
import android.os.AsyncTask;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.finder.FinderResults;
import com.zaldalin.fac.finder.LibraryNotReadyException;
import com.zaldalin.fac.utils.lookup.StringUtils;
import com.zaldalin.hsflibrary.PublicClasses.HSFCategoryException;
import com.zaldalin.hsflibrary.PublicClasses.HSFDataException;
import com.zaldalin.hsflibrary.PublicClasses.HSFDownloadException;
import com.zaldalin.hsflibrary.PublicClasses.HSFNetworkException;
import com.zaldalin.hsflibrary.PublicClasses.HSFParseException;
import com.zaldalin.hsflibrary.PublicClasses.HSFSiteException;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFResultSet;
import com.zaldalin.hsflibrary.PublicClasses.SearchException;
import com.zaldalin.hsflibrary.PublicClasses.SearchSource;
import com.cablevision.optimum.hsf.R;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;

public class HotspotSearchTask extends AsyncTask<Void, Void, HSFResultSet> {


    /**
     * The search text; it is also passed back to retrySearch on a retry.
     */
    String query;
    /**
     * When this is SSInstalledDatasets, an empty result with no error triggers a retry instead of
     * a message.
     */
    SearchSource datasetType;
    Location userLocation;
    /**
     * Set on the background thread and read in showResults once that step finishes; it stays null
     * when the search succeeds.
     */
    String errorMessage;
    /**
     * True from onPreExecute until showResults runs, so it stays true if the task is cancelled
     * before completing.
     */
    boolean searching = false;
    final FinderFragment fragment;

    public HotspotSearchTask(FinderFragment fragment, String query, Location userLocation, SearchSource dataSetType) {
        this.fragment = fragment;
        this.query = query;
        this.userLocation = userLocation;
        this.datasetType = dataSetType;
    }

    /**
     * Requires at least one result, because bounds stays null for an empty set; showResults calls
     * this only when getCount() is above zero.
     */
    private ArrayList<Location> getBoundaryLocations(HSFResultSet resultSet) {
        LatLngBounds bounds = null;
        for (HSFHotspot hotspot : resultSet.getResults()) {
            LatLng coordinate = new LatLng(hotspot.getCoordinate().getLatitude(), hotspot.getCoordinate().getLongitude());
            if (bounds == null) {
                bounds = new LatLngBounds(coordinate, coordinate);
            } else {
                bounds = bounds.including(coordinate);
            }
        }

        ArrayList<Location> result = new ArrayList<Location>();

        // The corners are padded outward by about 0.2 degrees. A single hit at 40.7, -74.0 gives
        // corners 40.9, -73.8 and 40.5, -74.2. The provider string "null" marks them as synthetic.
        Location one = new Location("null");
        one.setLatitude(bounds.northeast.latitude + .2f);
        one.setLongitude(bounds.northeast.longitude + .2f);
        result.add(one);

        Location two = new Location("null");
        two.setLatitude(bounds.southwest.latitude - .2f);
        two.setLongitude(bounds.southwest.longitude - .2f);
        result.add(two);

        return result;
    }

    /**
     * Returns null after any of the listed exceptions, with errorMessage holding the text to show.
     * Other exception types are not caught here.
     */
    protected HSFResultSet searchHotspots(Void... params) {

        try {

            return fragment.getPublicClasses().searchByTerm(query, datasetType);

        } catch (HSFDataException e) {

            // A data exception is reported to the user as having no internet connection.
            errorMessage = fragment.getString(R.string.error_message_no_internet_connection_available);

        } catch (HSFNetworkException e) {

            errorMessage = fragment.getString(R.string.error_message_search_error);

        } catch (HSFDownloadException e) {

            errorMessage = fragment.getString(R.string.error_message_too_many_results);

        } catch (HSFCategoryException e) {

            errorMessage = fragment.getString(R.string.error_message_search_error);

        } catch (HSFSiteException e) {

            // This message is later compared by value in showResults to decide on a retry, so it
            // must match the resource string exactly.
            errorMessage = fragment.getString(R.string.error_message_offline_datasets_not_installed);

        } catch (SearchException e) {

            errorMessage = fragment.getString(R.string.error_message_search_error);

        } catch (HSFParseException e) {

            errorMessage = fragment.getActivity().getString(R.string.error_message_search_error);

        } catch (LibraryNotReadyException e) {

            errorMessage = fragment.getString(R.string.error_message_search_error);
        }

        return null;
    }

    /**
     * The branches decide between framing the map, retrying and showing a message. An error equal
     * to the datasets-not-installed text, or an empty installed-dataset search with no error,
     * leads to a retry; any other failure shows a message.
     */
    protected void showResults(HSFResultSet results) {
        boolean callAgain = false;

        if (results != null && results.getCount() > 0) {

            // get the corners of the results, padded outwards
            ArrayList<Location> boundaries = getBoundaryLocations(results);

            // The map fragment may be absent, in which case the results are still stored below but
            // the camera is not moved.
            if (fragment.mapFragment != null) {
                // cameraMoving is set before showRoute so the map fragment can tell that this
                // camera move comes from the search.
                fragment.mapFragment.cameraMoving = true;
                fragment.mapFragment.showRoute(boundaries.get(0), boundaries.get(1));
            }
        } else {
            if (!StringUtils.isBlank(errorMessage)) {
                if (errorMessage.equals(fragment.getString(R.string.error_message_offline_datasets_not_installed))) {
                    callAgain = true;
                } else {
                    fragment.activity.setTabletOrientation();
                    fragment.activity.showMessage(errorMessage);

                }
            } else if (datasetType == SearchSource.SSInstalledDatasets) {
                callAgain = true;
            } else {
                fragment.activity.setTabletOrientation();
                fragment.activity.showMessage(fragment.getString(R.string.error_message_geo_location_search_failed));
            }
        }


        // The flag is cleared before retrySearch so a follow-up search started by the fragment
        // does not see this task as still running.
        searching = false;

        if (callAgain) {
            fragment.retrySearch(query);
        }

        // Stored even when results is null, so the shared result set reflects a failed search too.
        FinderResults.getInstance().setResultSet(results, ((BaseActivity) fragment.getActivity()));

        super.onPostExecute(results);
    }

    @Override
    protected HSFResultSet doInBackground(Void... params) {
        return searchHotspots(params);
    }

    @Override
    protected void onPostExecute(HSFResultSet results) {
        showResults(results);
    }

    @Override
    protected void onPreExecute() {
        searching = true;
        // Requires both mapFragment and listFragment to be non-null, unlike showResults, which
        // checks mapFragment.
        fragment.mapFragment.setSearchMode(true);
        fragment.listFragment.setSearchMode(true);
        fragment.showBlockingMessage(fragment.getActivity().getString(R.string.progress_dialog_searching));

        super.onPreExecute();
    }
}
