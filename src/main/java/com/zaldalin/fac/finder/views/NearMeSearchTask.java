/*
 * Searches for hotspots inside the area between two corner locations in the background. On the UI
 * thread it then opens the augmented-reality view with the results or explains why there are none.
 * doInBackground runs searchNearMe, which maps library exceptions to errorMessage and logs the
 * result count to analytics. onPostExecute passes the results to openArResults. Every path there
 * ends by posting NearMeSearchHideProgressRunnable after 750 ms and clearing isSearching, which
 * onPreExecute set.
 */
package com.zaldalin.fac.finder.views;

import android.content.Intent;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.finder.FinderResults;
import com.zaldalin.fac.finder.LibraryNotReadyException;
import com.zaldalin.fac.finder.RefineSelectionState;
import com.zaldalin.fac.finder.augmentedreality.AugmentedRealityActivity;
import com.zaldalin.fac.finder.augmentedreality.AugmentedRealityTabActivity;
import com.zaldalin.fac.settings.SettingsManager;
import com.zaldalin.fac.sidemenu.SideMenuContainerActivity;
import com.zaldalin.fac.utils.Toaster;
import com.zaldalin.fac.utils.analytics.AnalyticsLogger;
import com.zaldalin.fac.utils.device.ScreenOrientation;
import com.zaldalin.fac.utils.lookup.StringUtils;
import com.zaldalin.hsflibrary.PublicClasses.HSFCategoryException;
import com.zaldalin.hsflibrary.PublicClasses.HSFDataException;
import com.zaldalin.hsflibrary.PublicClasses.HSFDownloadException;
import com.zaldalin.hsflibrary.PublicClasses.HSFNetworkException;
import com.zaldalin.hsflibrary.PublicClasses.HSFSiteException;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFResultSet;
import com.zaldalin.hsflibrary.PublicClasses.SearchException;
import com.zaldalin.hsflibrary.PublicClasses.SearchSource;
import com.cablevision.optimum.hsf.R;

public class NearMeSearchTask extends AsyncTask {

    final FinderFragment fragment;
    boolean isSearching = false;
    Location startLocation;
    Location endLocation;
    SearchSource searchType;
    String errorMessage;
    /**
     * The user's own position, which is separate from the search area corners and is sent to the
     * AR activity as its lat and long extras.
     */
    Location location;

    public NearMeSearchTask(FinderFragment parentFragment, Location startLocation, Location endLocation, SearchSource searchType, Location location){
        super();
        this.fragment = parentFragment;
        this.startLocation = startLocation;
        this.endLocation = endLocation;
        this.searchType = searchType;
        this.location = location;
    }

    protected HSFResultSet searchNearMe(Void... params){
        HSFResultSet theResults = null;
        try {
            // A null library is only logged; the search call below is still made.
            if ((fragment.getPublicClasses() == null)) {
                Log.d("Map Search","Library is null");
            }
            theResults = fragment.getPublicClasses().searchWithinCoords(this.startLocation, this.endLocation, this.searchType);
        }
        catch (HSFDataException e) {
            try {
                if ((fragment.getPublicClasses().getOfflineDatasets().size() == 0)) {
                    errorMessage = fragment.getString(R.string.error_message_offline_datasets_not_installed);
                }
            } catch (LibraryNotReadyException e1) {
            }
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
        // Every search is tracked, with a count of 0L when there are no results.
        if(theResults != null){
            AnalyticsLogger.getInstance(fragment.getActivity()).trackSearch(((SideMenuContainerActivity)fragment.getActivity()).getRegistrationResult(), theResults.getCount());
        }
        else{
            AnalyticsLogger.getInstance(fragment.getActivity()).trackSearch(((SideMenuContainerActivity)fragment.getActivity()).getRegistrationResult(), 0L);
        }
        return theResults;
    }

    /**
     * Runs on the UI thread through onPostExecute. Only a non-empty result set opens the AR view,
     * and location must be non-null on that path.
     */
    protected void openArResults(HSFResultSet theResults){
        if ((theResults != null) && (theResults.getCount() > 0)) {
            ((SideMenuContainerActivity)fragment.getActivity()).dismissRateDialog();
            // The results are handed over through FinderResults rather than through the intent.
            FinderResults.getInstance().setPendingResultSet(theResults);
            Intent intent;
            // Tablets get AugmentedRealityTabActivity, and phones get AugmentedRealityActivity.
            if (ScreenOrientation.isTablet(fragment.getActivity())) {
                intent = new Intent(fragment.getActivity(), AugmentedRealityTabActivity.class);
            } else {
                intent = new Intent(fragment.getActivity(), AugmentedRealityActivity.class);
            }
            intent.putExtra("lat", location.getLatitude());
            intent.putExtra("long", location.getLongitude());
            fragment.startActivity(intent);
        }
        else if (!StringUtils.isBlank(this.errorMessage)) {
            fragment.activity.setTabletOrientation();
            fragment.clearPendingDialog();
            if(this.errorMessage.equals(fragment.getString(R.string.error_message_offline_datasets_not_installed))){
                Toaster.getInstance().show(fragment.getActivity(), this.errorMessage, Toast.LENGTH_SHORT);
            }
            else{
                fragment.activity.showDialog(this.errorMessage, new NearMeSearchCancelListener(this));
            }
        }
        else{
            // No results and no error. With online search allowed, it shows the placeholder when
            // there are no refinements, or the refine toast when there are, and then marks the
            // activity as resumed directly because no dialog is involved.
            fragment.clearPendingDialog();
            ((BaseActivity)fragment.getActivity()).setTabletOrientation();
            if (SettingsManager.getInstance(fragment.getActivity()).isAllowOnlineSearch()) {
                if(RefineSelectionState.getInstance().hasNoRefinements((BaseActivity) fragment.getActivity())) {
                    fragment.showEmptyPlaceholder();
                }
                else{
                    fragment.showRefineToast();
                }
                ((SideMenuContainerActivity)fragment.getActivity()).setResumed(true);
            } else {
                // With online search disabled, the message dialog's cancel listener sets the
                // resumed flag instead.
                fragment.activity.showDialog(fragment.getResources().getString(R.string.error_message_offline_searching_not_available), new NearMeSearchDismissListener(this));
            }
        }

        // This is posted on every path, including after the AR activity starts, so the progress
        // dialog is cleared 750 ms later. The Handler is created here on the UI thread.
        new Handler().postDelayed(new NearMeSearchHideProgressRunnable(this), 750);
        this.isSearching = false;
        super.onPostExecute(theResults);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return searchNearMe();
    }

    @Override
    protected void onPostExecute(Object o) {
        openArResults((HSFResultSet) o);
    }

    @Override
    protected void onPreExecute() {

        // Unlike MapSearchTask, this shows the loading text and leaves the map and side menu
        // untouched.
        this.isSearching = true;
        fragment.showBlockingMessage(fragment.getActivity().getString(R.string.progress_dialog_loading));
        super.onPreExecute();
    }
}
