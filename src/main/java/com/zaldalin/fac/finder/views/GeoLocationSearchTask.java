/*
 * Searches for place names off the UI thread and then acts on the outcome on the UI thread.
 * doInBackground runs searchGeoLocations, which queries the library, turns each library exception
 * into a user-facing errorMessage, and removes duplicate places. onPostExecute passes the list to
 * handleGeoLocations. That method uses a single match directly, opens a picker for several
 * matches, or shows an error. It starts an online hotspot search only in the no-internet case.
 * onPreExecute sets isSearching and shows the blocking progress message, and handleGeoLocations
 * clears isSearching at the end.
 */
package com.zaldalin.fac.finder.views;

import android.content.Intent;
import android.location.Location;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.finder.FinderResults;
import com.zaldalin.fac.finder.FinderState;
import com.zaldalin.fac.finder.LibraryNotReadyException;
import com.zaldalin.fac.finder.MultiLocationsActivity;
import com.zaldalin.fac.sidemenu.SideMenuContainerActivity;
import com.zaldalin.fac.utils.Toaster;
import com.zaldalin.fac.utils.device.ScreenOrientation;
import com.zaldalin.fac.utils.lookup.StringUtils;
import com.zaldalin.mapping.TownLookup;
import com.zaldalin.hsflibrary.PublicClasses.GeoSearchException;
import com.zaldalin.hsflibrary.PublicClasses.HSFDataException;
import com.zaldalin.hsflibrary.PublicClasses.HSFNetworkException;
import com.zaldalin.hsflibrary.PublicClasses.HSFParseException;
import com.zaldalin.hsflibrary.PublicClasses.HSFSiteException;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFGeoLocation;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFResultSet;
import com.zaldalin.hsflibrary.PublicClasses.SearchSource;
import com.cablevision.optimum.hsf.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Raw AsyncTask, so doInBackground and onPostExecute pass plain Object values, and the typed
 * helpers below do the casting.
 */
public class GeoLocationSearchTask extends AsyncTask {

    /**
     * Owning fragment, used for library access, string resources, the hosting activity and the
     * side menu controller.
     */
    final FinderFragment fragment;
    /**
     * True from onPreExecute until the end of handleGeoLocations.
     */
    boolean isSearching = false;
    String query;
    Location location;
    SearchSource searchType;
    String filter;
    /**
     * Filled only by the catch blocks in searchGeoLocations, and stays null after a search that
     * succeeds. handleGeoLocations compares it against resource strings to choose how to report
     * the failure.
     */
    String errorMessage;

    public GeoLocationSearchTask(FinderFragment parentFragment, String query, Location location, SearchSource searchType, String filter){
        super();
        this.fragment = parentFragment;
        this.query = query;
        this.location = location;
        this.searchType = searchType;
        this.filter = filter;
    }

    /**
     * Runs on the background thread through doInBackground, and its params are ignored. It returns
     * null when the primary search throws one of the caught exceptions; otherwise it returns the
     * list with duplicates removed.
     */
    protected ArrayList<HSFGeoLocation> searchGeoLocations(Void... params){
        ArrayList<HSFGeoLocation> geoLocationList = null;
        try{
            // The search language comes from a string resource and is passed on every library
            // call, including the town-name searches below.
            geoLocationList = fragment.getPublicClasses().searchGeoLocations(this.query, this.location, this.searchType, this.filter, fragment.getString(R.string.google_place_language_code));
            // Only installed-dataset searches are widened with matching town names; other search
            // sources return just the primary results.
            if(this.searchType == SearchSource.SSInstalledDatasets) {
                // Any exception in this expansion is logged and swallowed, so the primary results
                // already in geoLocationList are kept.
                try {
                    // Search potential towns which might be added to geo locations
                    ArrayList<String> townList = TownLookup.getInstance(fragment.getActivity()).findTownNames(this.query);
                    if (townList != null) {
                        for (String place : townList) {
                            ArrayList<HSFGeoLocation> locations = fragment.getPublicClasses().searchGeoLocations(place, this.location, this.searchType, this.filter, fragment.getString(R.string.google_place_language_code));
                            geoLocationList.addAll(locations);
                        }
                    }
                } catch (Exception ex) {
                    Log.e("FinderFragment", "Error with Search terms.");
                    ex.printStackTrace();
                }
            }
        }catch(HSFDataException ex){
            this.errorMessage = fragment.getActivity().getString(R.string.error_message_no_internet_connection_available);
        }catch(HSFNetworkException ex){
            this.errorMessage = fragment.getActivity().getString(R.string.error_message_search_error);
        }catch(HSFSiteException ex){
            this.errorMessage = fragment.getActivity().getString(R.string.error_message_offline_datasets_not_installed);
        }catch(HSFParseException ex){
            this.errorMessage = fragment.getActivity().getString(R.string.error_message_invalid_search_term);
        }catch(GeoSearchException ex){
            // The offline invalid-term message is shown only while the FinderState flag is unset,
            // and it then sets the flag. Later failures of this kind get the generic geo-location
            // failure message.
            if((this.searchType == SearchSource.SSInstalledDatasets) && (!FinderState.getInstance().isInvalidTermShown())){
                this.errorMessage = fragment.getActivity().getString(R.string.error_message_invalid_search_term_offline);
                FinderState.getInstance().setInvalidTermShown(true);
            }else{
                this.errorMessage = fragment.getActivity().getString(R.string.error_message_geo_location_search_failed);
            }
        }catch(LibraryNotReadyException ex){
            this.errorMessage = fragment.getString(R.string.error_mesage_library_fatal_error);
        }
        //Remove duplicates:
        if(geoLocationList != null) {
            // A single match skips deduplication and is saved through the activity right away.
            // This call runs on the background thread because the method runs from doInBackground.
            if (geoLocationList.size() == 1) {
                ((SideMenuContainerActivity) fragment.getActivity()).onLocationSaved(geoLocationList.get(0));
            } else {
                // Keeps the first entry for each case-insensitive unique search string, comparing
                // against every kept entry. For example, Leeds, LEEDS, York becomes Leeds, York.
                // An empty list also passes through here and comes back empty.
                ArrayList<HSFGeoLocation> cleanedGeoList = new ArrayList<HSFGeoLocation>();
                for (HSFGeoLocation item : geoLocationList) {
                    boolean isDuplicate = false;
                    for (HSFGeoLocation cleanItem : cleanedGeoList) {
                        if (item != cleanItem) {
                            // Both sides are lower-cased with Locale.UK, so the result does not
                            // depend on the device's default locale.
                            if (item.getUniqueSearchString().toLowerCase(Locale.UK).equals((cleanItem.getUniqueSearchString().toLowerCase(Locale.UK)))) {
                                isDuplicate = true;
                            }
                        }
                    }
                    if (!isDuplicate) {
                        cleanedGeoList.add(item);
                    }
                }
                geoLocationList = cleanedGeoList;
            }
        }
        return geoLocationList;
    }

    /**
     * Runs on the UI thread through onPostExecute. onlineSearch starts true, and every branch sets
     * it to false except the one for the no-internet message.
     */
    protected void handleGeoLocations(ArrayList<HSFGeoLocation> results){
        boolean onlineSearch = true;
        // The side menu is taken out of its searching state before any branch runs.
        fragment.sideMenuController.finishSearch();
        if ((results != null) && (results.size() == 1)) {
            // An online single match is shown on the map directly, after a selectHotspot call with
            // -1L.
            if(this.searchType == SearchSource.SSOnlineService){
                HSFGeoLocation geoResult = results.get(0);
                FinderResults.getInstance().selectHotspot(-1L, (BaseActivity)fragment.getActivity());
                fragment.showGeoLocationResult(geoResult);
                onlineSearch = false;
            }else {
                    // An offline single match clears the result set and selection, and records the
                    // place's unique search string as the registration result. It then searches
                    // the installed hotspots for that string.
                    FinderResults.getInstance().setResultSet(new HSFResultSet(), (BaseActivity) fragment.getActivity());
                    FinderResults.getInstance().selectHotspot(-1L, (BaseActivity) fragment.getActivity());
                    String uniqueSearchString = results.get(0).getUniqueSearchString();
                    ((SideMenuContainerActivity) fragment.getActivity()).setRegistrationResult(uniqueSearchString);
                    fragment.searchHotspotsInstalled(uniqueSearchString);
                    onlineSearch = false;
            }
        } else if ((results != null) && (results.size() > 1)){
            // Several matches are stored in FinderResults for the picker to read. The results
            // entry in the side menu is disabled while the picker is open.
            fragment.sideMenuController.resultsEnabled = false;
            FinderResults.getInstance().setLocations(results);
            if(ScreenOrientation.isTablet(fragment.getActivity())){
                // Tablets show the picker as a dialog fragment, and its dismissal is reported
                // through MultiLocationsDismissCallback.
                MultiLocationsFragment multi = new MultiLocationsFragment();
                multi.setResultsListener(new MultiLocationsDismissCallback(this));
                multi.show(fragment.getActivity().getSupportFragmentManager(), "MultiLocationsFragment");
                onlineSearch = false;
            }
            else{
                // Phones start MultiLocationsActivity with request code 999 instead.
                Intent intent = new Intent(fragment.getActivity(), MultiLocationsActivity.class);
                fragment.getActivity().startActivityForResult(intent, 999);
                onlineSearch = false;
            }
        } else if (!StringUtils.isBlank(this.errorMessage)) {
            // The no-internet message is not shown here, so onlineSearch stays true and an
            // online-source search continues below with searchHotspotsOnline.
            if ((!this.errorMessage.equals(fragment.getString(R.string.error_message_no_internet_connection_available)))) {
                // A missing-datasets error is shown as a short toast, and any other error is shown
                // through the activity's message display.
                if((this.errorMessage.equals(fragment.getString(R.string.error_message_offline_datasets_not_installed)))){
                    fragment.clearPendingDialog();
                    fragment.activity.setTabletOrientation();
                    Toaster.getInstance().show(fragment.getActivity(), this.errorMessage, Toast.LENGTH_SHORT);
                    onlineSearch = false;
                }
                else{
                    fragment.clearPendingDialog();
                    fragment.activity.setTabletOrientation();
                    fragment.activity.showMessage(this.errorMessage);
                    onlineSearch = false;
                }
            }
        } else {
            // Reached when results are null or empty and no error was recorded, for example when
            // the library returned zero places. The offline invalid-term message is again limited
            // to a single showing by the FinderState flag.
            fragment.clearPendingDialog();
            if((this.searchType == SearchSource.SSInstalledDatasets) && (!FinderState.getInstance().isInvalidTermShown())){
                this.errorMessage = fragment.getActivity().getString(R.string.error_message_invalid_search_term_offline);
                FinderState.getInstance().setInvalidTermShown(true);
            }else{
                this.errorMessage = fragment.getActivity().getString(R.string.error_message_geo_location_search_failed);
            }
            fragment.activity.showMessage(this.errorMessage);
            onlineSearch = false;
        }
        // Only reached with onlineSearch still true, which happens only on the no-internet branch
        // above.
        if((onlineSearch) && (this.searchType == SearchSource.SSOnlineService)){

            fragment.searchHotspotsOnline(this.query);
        }
        this.isSearching = false;
        // The superclass hook is called by hand here because onPostExecute delegates to this
        // method.
        super.onPostExecute(results);
    }

    /**
     * Calls searchGeoLocations with no arguments, so any execute parameters are unused.
     */
    @Override
    protected Object doInBackground(Object[] params) {
        return searchGeoLocations();
    }

    @Override
    protected void onPostExecute(Object o) {
        // The cast relies on searchGeoLocations returning either an ArrayList of HSFGeoLocation or
        // null.
        handleGeoLocations((ArrayList<HSFGeoLocation>) o);
    }

    @Override
    protected void onPreExecute() {

        // Marks the task busy and the side menu as searching. Unlike MapSearchTask, this turns the
        // map's loading state off while the blocking message is shown.
        this.isSearching = true;
        fragment.sideMenuController.setSearching(true);
        fragment.mapFragment.setLoading(false);
        fragment.showBlockingMessage(fragment.getActivity().getString(R.string.progress_dialog_searching));
        super.onPreExecute();
    }
}
