/*
 * Searches for hotspots inside the area between two corner locations on a background thread, then
 * reports the outcome on the UI thread. onPreExecute may widen an installed-dataset search to a
 * combined one, shows progress, and marks the map and side menu as loading. doInBackground runs
 * searchMap, which queries the library, maps each library exception to errorMessage, logs the
 * count to analytics, and stores the result set in FinderResults. onPostExecute passes the results
 * to handleMapResults. That method dismisses the rate dialog when there are hits; otherwise it
 * shows an error, an empty placeholder or an offline toast, or starts an online search.
 */
package com.zaldalin.fac.finder.views;

import android.location.Location;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.finder.FinderResults;
import com.zaldalin.fac.finder.LibraryNotReadyException;
import com.zaldalin.fac.finder.RefineSelectionState;
import com.zaldalin.fac.settings.SettingsManager;
import com.zaldalin.fac.sidemenu.SideMenuContainerActivity;
import com.zaldalin.fac.utils.Toaster;
import com.zaldalin.fac.utils.analytics.AnalyticsLogger;
import com.zaldalin.fac.utils.lookup.StringUtils;
import com.zaldalin.fac.utils.networking.AsyncConnectionCheck;
import com.zaldalin.hsflibrary.PublicClasses.HSFCategoryException;
import com.zaldalin.hsflibrary.PublicClasses.HSFDataException;
import com.zaldalin.hsflibrary.PublicClasses.HSFDownloadException;
import com.zaldalin.hsflibrary.PublicClasses.HSFNetworkException;
import com.zaldalin.hsflibrary.PublicClasses.HSFSiteException;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFResultSet;
import com.zaldalin.hsflibrary.PublicClasses.SearchException;
import com.zaldalin.hsflibrary.PublicClasses.SearchSource;
import com.cablevision.optimum.hsf.R;

public class MapSearchTask extends AsyncTask {

    final FinderFragment fragment;
    boolean isSearching = false;
    Location startLocation;
    Location endLocation;
    SearchSource searchType;
    /**
     * Set only by the catch blocks in searchMap, and null after a search that succeeds.
     * handleMapResults compares it with resource strings to decide between a toast and a message.
     */
    String errorMessage;

    public MapSearchTask( FinderFragment parentFragment, Location startLocation, Location endLocation, SearchSource searchType){
        super();
        this.fragment = parentFragment;
        this.startLocation = startLocation;
        this.endLocation = endLocation;
        this.searchType = searchType;
    }

    /**
     * Runs on the background thread through doInBackground, and its params are ignored. It returns
     * null whenever one of the caught exceptions is thrown.
     */
    protected HSFResultSet searchMap(Void... params){

        HSFResultSet theResults = null;
        try {
            // A null library is only logged; the search call below is still made.
            if ((fragment.getPublicClasses() == null)) {
                Log.d("Map Search","Library is null");
            }
            theResults = fragment.getPublicClasses().searchWithinCoords(this.startLocation, this.endLocation, this.searchType);
        }
        catch (HSFDataException e) {
            errorMessage = fragment.getString(R.string.error_message_no_internet_connection_available);
        }
        catch (HSFNetworkException e) {
            e.printStackTrace();
            errorMessage = fragment.getString(R.string.error_message_search_error);
        }
        catch (HSFDownloadException e) {
            errorMessage = fragment.getString(R.string.error_message_too_many_results);
        }
        catch (HSFCategoryException e) {
            e.printStackTrace();
            errorMessage = fragment.getString(R.string.error_message_search_error);
        }
        catch (HSFSiteException e) {
            errorMessage = fragment.getString(R.string.error_message_offline_datasets_not_installed);
        }
        catch (SearchException e) {
            e.printStackTrace();
            errorMessage = fragment.getString(R.string.error_message_search_error);
        } catch (LibraryNotReadyException e) {
            e.printStackTrace();
            errorMessage = fragment.getString(R.string.error_message_search_error);
        }
        //Track search
        if(theResults != null){
            AnalyticsLogger.getInstance(fragment.getActivity()).trackSearch(((SideMenuContainerActivity) fragment.getActivity()).getRegistrationResult(), theResults.getCount());
            Log.d("FinderFragment", "MapSearchAsyncTask, Result Count = " + theResults.getCount());
        }
        else{
            AnalyticsLogger.getInstance(fragment.getActivity()).trackSearch(((SideMenuContainerActivity)fragment.getActivity()).getRegistrationResult(), 0L);
        }

        // The result set is stored in FinderResults even when it is null after a failure.
        FinderResults.getInstance().setResultSet(theResults, (BaseActivity) fragment.getActivity());

        return theResults;
    }


    /**
     * Runs on the UI thread through onPostExecute and always clears isSearching at the end.
     */
    protected void handleMapResults(HSFResultSet theResults){

        super.onPostExecute(theResults);
        // Only a non-empty result set counts as success; both null and a count of 0 take the else
        // branch.
        if ((theResults != null) && (theResults.getCount() > 0)) {
            ((SideMenuContainerActivity)fragment.getActivity()).dismissRateDialog();
        }
        else{
            //No results, or zero results
            fragment.clearPendingDialog();
            // Every failure or empty outcome first clears the pending dialog and restores tablet
            // orientation.
            fragment.activity.setTabletOrientation();
            if (!StringUtils.isBlank(this.errorMessage)) {
                // A missing-datasets error is shown as a short toast, and any other error is shown
                // through the activity's message display.
                if(this.errorMessage.equals(fragment.getString(R.string.error_message_offline_datasets_not_installed))){
                    Toaster.getInstance().show(fragment.getActivity(), this.errorMessage, Toast.LENGTH_SHORT);
                }
                else{
                    fragment.activity.showMessage(this.errorMessage);
                }
            }
            else{
                // With no error and nothing found, the next step depends on the settings. If
                // online search is off, a message says offline searching is not available.
                if (SettingsManager.getInstance(fragment.getActivity()).isAllowOnlineSearch()) {
                    // With no refinements, an empty placeholder is shown. With refinements but no
                    // connection, an offline no-results toast is shown. Only with refinements and
                    // a connection does it search online.
                    if (RefineSelectionState.getInstance().hasNoRefinements((BaseActivity) fragment.getActivity())) {
                        fragment.showEmptyPlaceholder();
                    }else if(!AsyncConnectionCheck.getInstance(fragment.getActivity().getApplicationContext()).isStateConnected()){
                        Toaster.getInstance().show(fragment.getActivity(), R.string.toast_no_reuslts_offline, Toast.LENGTH_SHORT);
                    }
                    else {
                        //Search Online:
                        fragment.searchOnlineResults();
                    }
                } else {
                    fragment.activity.showMessage(fragment.getResources().getString(R.string.error_message_offline_searching_not_available));
                }
            }
        }

        this.isSearching = false;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return searchMap();
    }

    @Override
    protected void onPostExecute(Object o) {
        handleMapResults((HSFResultSet) o);
    }

    @Override
    protected void onPreExecute() {

        isSearching = true;
        // When connected, an installed-datasets search is widened to a combined search.
        if((this.searchType == SearchSource.SSInstalledDatasets) && (AsyncConnectionCheck.getInstance(fragment.getActivity().getApplicationContext()).isStateConnected())){
            // This runs on the UI thread before doInBackground reads searchType, so the background
            // query uses the combined source.
            this.searchType = SearchSource.SSCombined;
        }
        fragment.showBlockingMessage(fragment.getActivity().getString(R.string.progress_dialog_searching));
        // The map shows its loading state, and the side menu enters search mode before the
        // background work starts.
        fragment.mapFragment.setLoading(true);
        fragment.sideMenuController.startSearch();
        super.onPreExecute();
    }
}
