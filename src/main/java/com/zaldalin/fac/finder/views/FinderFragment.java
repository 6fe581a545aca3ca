/*
 * Hosts the hotspot finder screen: a map, a list and a bottom button bar held as child fragments,
 * switched by a view flipper, plus the searches that fill them. Text input is checked, then run as
 * a geolocation search either online or against installed datasets. The found place moves the map,
 * and performMapSearch then searches the visible area, picking its source from settings and
 * connectivity. Most search starts first call cancelRunningSearches, reset the selected hotspot
 * and lock orientation. Child fragments are attached or reused in onResume, searches and the
 * near-me receiver stop in onPause, and four local broadcast receivers live from onCreate to
 * onDestroy.
 */
package com.zaldalin.fac.finder.views;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.BaseFragment;
import com.zaldalin.fac.connect.ConnectActions;
import com.zaldalin.fac.finder.FinderResults;
import com.zaldalin.fac.finder.FinderState;
import com.zaldalin.fac.finder.LibraryNotReadyException;
import com.zaldalin.fac.finder.RefineSelectionState;
import com.zaldalin.fac.finder.details.HotspotDetailsLauncher;
import com.zaldalin.fac.finder.maps.MapKeyActivity;
import com.zaldalin.fac.finder.maps.views.BaseMapFragment;
import com.zaldalin.fac.finder.maps.views.MapKeyFragment;
import com.zaldalin.fac.settings.SettingsManager;
import com.zaldalin.fac.sidemenu.SideMenuContainerActivity;
import com.zaldalin.fac.utils.Toaster;
import com.zaldalin.fac.utils.analytics.AnalyticsLogger;
import com.zaldalin.fac.utils.device.ScreenOrientation;
import com.zaldalin.fac.utils.fragments.FragmentFactory;
import com.zaldalin.fac.utils.location.ConnectivityMonitor;
import com.zaldalin.fac.utils.location.GeoUtils;
import com.zaldalin.fac.utils.lookup.StringUtils;
import com.zaldalin.fac.utils.networking.AsyncConnectionCheck;
import com.zaldalin.fac.utils.keyboard.ActivityHelper;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFDataSet;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFGeoLocation;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFGeoLocation.HSFGeoLocationType;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFResultSet;
import com.zaldalin.hsflibrary.PublicClasses.SearchSource;
import com.cablevision.optimum.hsf.R;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FinderFragment extends BaseFragment implements View.OnTouchListener
{
	// ---------------------------------------------------------
    // Variables
	// ---------------------------------------------------------

	public boolean active = true;
	
	/**
	 * Only looked up on extra-large screens, so it stays null elsewhere; toggleSideMenu and
	 * onResume touch it only behind the same screen-size check.
	 */
	FrameLayout mapButtonsContainer;
	BaseMapFragment mapFragment;
	BaseListFragment listFragment;
	BottomButtonsFragment bottomButtonsFragment;
	/**
	 * Which child the flipper shows; set to null by onShown, so the next showList flips and the
	 * next showMap does not.
	 */
	FinderViewMode viewMode;

	/**
	 * Tags under which onResume finds existing child fragments in the child fragment manager, so
	 * they are reused instead of recreated.
	 */
	private final String mapFragmentTag = "mapFragmentTag";
	private final String listFragmentTag = "listFragmentTag";
	private final String buttonFragmentTag = "buttonFragmentTag";

	/**
	 * These task references are kept so cancelRunningSearches can stop each one while its
	 * searching flag is set.
	 */
	private ObtainLocationTask obtainLocationTask = null;

	private GeoLocationSearchTask geoLocationSearch;
	private MapSearchTask mapSearch;
	private HotspotSearchTask hotspotSearch;
	
	private ConnectivityMonitor connectivityMonitor;
	
	/**
	 * Set when a text search starts and cleared by the next performMapSearch, which then keeps the
	 * registration result instead of setting it to an empty string.
	 */
	private boolean pendingTextSearch = false;
	
	private ViewFlipper viewFlipper;

	boolean offlineErrorShown = false;
	/**
	 * Tracks the tablet side menu; toggleSideMenu and onResume use it to choose the slide
	 * direction and the map buttons' left margin.
	 */
	boolean sideMenuClosed = true;
    boolean backgroundLoading = false;
    
    /**
     * Holds a text search that arrived while FinderState reported busy; performTextSearch clears
     * it once a search actually runs.
     */
    String pendingSearchTerm = null;
    
    /**
     * Unregistered and set to null in onPause, even when unregistering throws.
     */
    NearMeConnectivityReceiver nearMeReceiver = null;

    final SideMenuController sideMenuController = new SideMenuController(this);

    
    /**
     * Accepts only letters, decimal digits, dash punctuation, spaces, commas, apostrophes and
     * periods; the empty string also matches, so blank input must be rejected separately. For
     * example "Main St." passes and "cafe#1" fails on the hash.
     */
    public final Pattern searchTermPattern = Pattern.compile("^[\\p{L}\\p{Nd}\\p{Pd} ,'.]*$");
	
	// ---------------------------------------------------------
    // Constructor
	// ---------------------------------------------------------
	
	public FinderFragment()
	{
	}
	
	// ---------------------------------------------------------
    // Helper Methods
	// ---------------------------------------------------------
	
	private void showNextView() {
		// Null before onCreateView has run, in which case no flip happens; each call advances the
		// flipper by one child.
		if (viewFlipper != null)
			viewFlipper.showNext();
	}
	
	/**
	 * Connected means data is available; offline it depends on at least one installed dataset, and
	 * a library that is not ready counts as no data.
	 */
	final boolean hasDataAvailable() {

		try {
			if (AsyncConnectionCheck.getInstance(getActivity().getApplicationContext())
					.isConnected())
				return true;

			ArrayList<HSFDataSet> datasets = getPublicClasses().getOfflineDatasets();

			return datasets != null && !datasets.isEmpty();
		}
		catch (LibraryNotReadyException ae) {
			// Do nothing
		}

		return false;
	}

	final void showOfflineNoDatasetsError() {

		offlineErrorShown = true;

		activity.showDialog(
				getActivity().getString(
						R.string.error_message_offline_and_no_datasets_installed),
				new OfflineErrorDialogListener(this));

	}

	/**
	 * Cancels, allowing interruption, each task whose searching flag is set, then drops any
	 * pending dialog and turns traffic back on for the map; finished tasks are left alone.
	 */
	private void cancelRunningSearches() {
		if (geoLocationSearch != null && geoLocationSearch.isSearching) {
			geoLocationSearch.cancel(true);
		}
		if (mapSearch != null && mapSearch.isSearching) {
			mapSearch.cancel(true);
		}
		if (obtainLocationTask != null && obtainLocationTask.searching) {
			obtainLocationTask.cancel(true);
		}
		if (hotspotSearch != null && hotspotSearch.searching) {
			hotspotSearch.cancel(true);
		}
		clearPendingDialog();
		if (mapFragment != null) {
			mapFragment.enableTraffic();
		}
	}
	
	private boolean matchesSearchTerm(String searchTerm)
	{
	    Matcher matcher = searchTermPattern.matcher(searchTerm);
	    return matcher.matches();
	}
	
	public void showNoArResults() {
		if (this.active)
			activity.showMessage(getActivity().getString(
					R.string.error_message_no_ar_results_found));
	}

	// ---------------------------------------------------------
    // Public Methods
	// ---------------------------------------------------------

	public void applyTabletOrientation() {
		((BaseActivity)getActivity()).setTabletOrientation();
	}
	
	public void openArView() {
		if (getActivity() != null)
		{
			// With location off, the activity is marked resumed and asked to check location
			// settings; no search runs.
			if (!((SideMenuContainerActivity) getActivity()).isLocationEnabled())
			{
				((SideMenuContainerActivity) getActivity()).setResumed(true);
				((SideMenuContainerActivity) getActivity()).checkLocationSettings();
			}
			else
			{
				// Waits with a 2000L timeout for a location; null means no fix arrived, which ends
				// in a dialog.
				Location userLocation = getConnectivityMonitor().waitForLocation(2000L);
				
				if (userLocation == null)
				{
					activity.showDialog(
							getActivity()
									.getString(
											R.string.no_user_location_found_unable_to_continue_to_augmented_reality_),
							new SideMenuCancelListener(this));
				}
				else
				{
					// Builds a search box around the user: GeoUtils offsets latitude and longitude
					// by -1500 for the bottom-left corner and by +1500 for the top-right, and the
					// longitude offset also takes the latitude.
					Location bottomLeftLocation = new Location("null");
					bottomLeftLocation.setLatitude(GeoUtils
							.offsetLatitude(userLocation.getLatitude(), -1500));
					bottomLeftLocation.setLongitude(GeoUtils.offsetLongitude(
							userLocation.getLongitude(),
							userLocation.getLatitude(), -1500));
		
					Location topRightLocation = new Location("null");
					topRightLocation.setLatitude(GeoUtils.offsetLatitude(
							userLocation.getLatitude(), 1500));
					topRightLocation.setLongitude(GeoUtils.offsetLongitude(
							userLocation.getLongitude(),
							userLocation.getLatitude(), 1500));
		
					hideKeyboard();
		
					// Runs on the thread pool against both online and installed sources; the task
					// is not stored, so cancelRunningSearches cannot stop it.
					new NearMeSearchTask(this, topRightLocation, bottomLeftLocation,
							SearchSource.SSCombined, userLocation).executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
				}
			}
		}
	}
	
	public void refreshList() {

		if (listFragment != null)
			listFragment.onReset();
	}

	/**
	 * Expects mapFragment to have been set by onResume; with the side menu open the map is only
	 * cleared, not reset.
	 */
	public void resetMapState() {
		if (sideMenuClosed)
			mapFragment.resetMap();
		else
			mapFragment.clearMap();
	}

	public boolean hasActiveOverlay() {
		return false;
	}

	/**
	 * Region bounds take precedence over a single placemark, and a location with neither throws
	 * NullPointerException; animateToLocation makes the same choice with updateRoute and
	 * showLocation.
	 */
	protected void showLocationOnMap(HSFGeoLocation location) {
		if (location.getNeRegionBound() != null
				&& location.getSwRegionBound() != null)
			mapFragment.showRoute(location.getNeRegionBound(),
					location.getSwRegionBound());
		else if (location.getPlacemark() != null)
			mapFragment.centerOn(location.getPlacemark());
		else
			throw new NullPointerException(
					"No Placemark data - Failed to move map");
	}

	/**
	 * Dismisses any rate dialog first, and afterwards records the current view mode in
	 * FinderState.
	 */
	public void showHotspotDetails(HSFHotspot hotspot) {

		((SideMenuContainerActivity)getActivity()).dismissRateDialog();
		
		HotspotDetailsLauncher.showDetails(hotspot, (BaseActivity)getActivity(), new MapResumeListener(this));

		FinderState.getInstance().setView(viewMode);
	}

	public void showHotspotList(ArrayList<HSFHotspot> hotspots) {

		hideKeyboard();
		
		((SideMenuContainerActivity)getActivity()).dismissRateDialog();
		
		HotspotDetailsLauncher.showList(hotspots, (BaseActivity)getActivity());
	}

	protected void animateToLocation(HSFGeoLocation location) {
		if (location.getNeRegionBound() != null
				&& location.getSwRegionBound() != null)
			mapFragment.updateRoute(location.getNeRegionBound(),
					location.getSwRegionBound());
		else if (location.getPlacemark() != null)
			mapFragment.showLocation(location.getPlacemark());
		else
			throw new NullPointerException(
					"No Placemark data - Failed to animate map");
	}

	/**
	 * Resets the selected hotspot to -1L and stops other searches before starting the location
	 * task; longTimeout is set before execution begins.
	 */
	public void obtainUserLocation(boolean longTimeout) {

		hideKeyboard();

		FinderResults.getInstance().selectHotspot(-1L,
				(BaseActivity) getActivity());
		cancelRunningSearches();

		obtainLocationTask = new ObtainLocationTask(this);
		obtainLocationTask.longTimeout = longTimeout;
		obtainLocationTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
				(Void[]) null);

		((BaseActivity) getActivity()).lockOrientationToRotation();
	}

	@Override
	public void onShown() {
		// Clearing the mode makes the next showList flip to the list and the next showMap leave
		// the flipper as it is.
		viewMode = null;
	}

	/**
	 * In list mode the map is moved with showLocationOnMap and the area searched at once with
	 * performMapSearch(true); in map mode it only animates, leaving the search to another call.
	 */
	public void showGeoLocationResult(HSFGeoLocation location) {
		mapFragment.setLocationEnabled(true);
		if (viewMode == FinderViewMode.SHOWING_LIST) {
			mapFragment.tracking = true;
			showLocationOnMap(location);

			performMapSearch(true);
		}
		else
			animateToLocation(location);
	}

	public void performTextSearch(String searchTerm) {

		hideKeyboard();

		// Blank input and input that fails searchTermPattern get the same invalid-term message.
		if (StringUtils.isBlank(searchTerm)) {

			activity.showMessage(getActivity().getString(
					R.string.error_message_invalid_search_term));
		}
		else if(!matchesSearchTerm(searchTerm)){
		    
		    activity.showMessage(getString(R.string.error_message_invalid_search_term));
		}
		else
		{
			// While FinderState is busy the term is only stored and nothing runs.
			if (FinderState.getInstance().isBusy()) {
				pendingSearchTerm = searchTerm;
				return;
			}
			
			pendingSearchTerm = null;
				
			// With online search off in settings or no connection, the installed datasets are
			// searched instead.
			if (!SettingsManager.getInstance(getActivity()).isAllowOnlineSearch() || !AsyncConnectionCheck.getInstance(getActivity().getApplicationContext()).isStateConnected()) {
				// pendingTextSearch is still set here, so the following map search keeps the
				// registration result.
				searchInstalledDatasets(searchTerm);
				pendingTextSearch = true;
				return;
			}
			// The online geolocation search is given the best known location and the Places API
			// key from resources.
			cancelRunningSearches();

			activity.lockOrientationToRotation();

			geoLocationSearch = new GeoLocationSearchTask(this, searchTerm,
					getConnectivityMonitor().getBestLocation(),
					SearchSource.SSOnlineService, getString(R.string.google_places_api_key));
			geoLocationSearch.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					(Void[]) null);

			pendingTextSearch = true;
		}
	}

	public void performMapSearch(boolean fromLocation) {
		Log.d("FinderFragment",
				"performMapSearch() called, with zoom = "
						+ (mapFragment != null ? mapFragment.getZoom() : -1));
		hideKeyboard();

		if (mapFragment != null) {
			// The three zoom limits are float resources read through TypedValue.
			TypedValue tv = new TypedValue();
			getResources().getValue(R.dimen.max_zoom, tv, true);
			float maxZoom = tv.getFloat();

			getResources().getValue(R.dimen.max_zoom_for_text_search, tv, true);
			float maxZoomForTextSearch = tv.getFloat();

			getResources().getValue(R.dimen.min_zoom_for_text_search, tv, true);
			float minZoomForTextSearch = tv.getFloat();

			float zoom = mapFragment.getZoom();

			// From a located place: a zoom strictly between the text-search limits is raised to
			// the upper limit and the search continues; a zoom at or below the lower limit shows
			// the map, zooms out and stops; at or above the upper limit the area is searched as
			// is. With limits of 10 and 14, zoom 12 becomes 14, zoom 10 zooms out and zoom 15
			// searches.
			if (fromLocation) {
				if (zoom > minZoomForTextSearch && zoom < maxZoomForTextSearch) {
					mapFragment.setLocationEnabled(true);
					mapFragment.showBearing(maxZoomForTextSearch,
							mapFragment.getCenter());
				}

				else if (zoom < maxZoomForTextSearch) {

					listFragment.onHide();
					mapFragment.showMarkers();

					showMap();
					mapFragment.zoomOut();

					clearPendingDialog();

					return;
				}
			}
			else {
				// A search not started from a place is dropped below max_zoom, clearing any
				// pending dialog.
				if (zoom < maxZoom) {

					clearPendingDialog();

					return;
				}
			}

			// The map's last and current locations serve as top-right and bottom-left corners; if
			// either is null a message is shown and setTabletOrientation is called instead of
			// locking.
			Location topRightLocation = mapFragment.getLastLocation();
			Location bottomLeftLocation = mapFragment.getCurrentLocation();

			if (topRightLocation == null || bottomLeftLocation == null) {
				activity.showMessage(getActivity()
						.getString(
								R.string.unable_to_perform_map_search_please_provide_coordinates));

				activity.setTabletOrientation();
			}
			else {
				FinderResults.getInstance().selectHotspot(
						-1L, (BaseActivity) getActivity());
				cancelRunningSearches();

				activity.lockOrientationToRotation();

				// Online allowed and connected selects the combined source; otherwise only
				// installed datasets are searched.
				if (SettingsManager.getInstance(getActivity()).isAllowOnlineSearch() &&
						AsyncConnectionCheck.getInstance(getActivity().getApplicationContext()).isConnected())
				{
				    
					mapSearch = new MapSearchTask(this, topRightLocation,
									bottomLeftLocation, SearchSource.SSCombined);
				}
				else {
					mapSearch = new MapSearchTask(this, topRightLocation,
							bottomLeftLocation, SearchSource.SSInstalledDatasets);
				}

				mapSearch
						.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
								(Void[]) null);
			}

			// The follow-up to a text search consumes pendingTextSearch; any other map search sets
			// the registration result to an empty string.
			if (pendingTextSearch) {

				pendingTextSearch = false;

			}
			else {

				((SideMenuContainerActivity)getActivity()).setRegistrationResult("");
			}
		}
	}

	/**
	 * Unlike performTextSearch, no pattern check runs here; blank input also clears the pending
	 * dialog.
	 */
	public void searchInstalledDatasets(String searchTerm) {

		if (StringUtils.isBlank(searchTerm)) {

			clearPendingDialog();
			activity.showMessage(getActivity().getString(
					R.string.error_message_invalid_search_term));
		}
		else {
			cancelRunningSearches();

			FinderResults.getInstance().selectHotspot(
					-1L, (BaseActivity) getActivity());

			activity.lockOrientationToRotation();

			geoLocationSearch = new GeoLocationSearchTask(this, searchTerm,
					getConnectivityMonitor().getBestLocation(),
					SearchSource.SSInstalledDatasets, getString(R.string.google_places_api_key));
			geoLocationSearch.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					(Void[]) null);
		}
	}

	/**
	 * Searches installed datasets for hotspots rather than for a place; blank input calls
	 * setTabletOrientation instead of locking orientation.
	 */
	public void searchHotspotsInstalled(String searchTerm) {

		hideKeyboard();

		if (StringUtils.isBlank(searchTerm)) {
			activity.showMessage(getActivity().getString(
					R.string.error_message_invalid_search_term));

			activity.setTabletOrientation();
		}
		else {
			cancelRunningSearches();
			
			FinderResults.getInstance().selectHotspot(
					-1L, (BaseActivity) getActivity());

			((BaseActivity) getActivity()).lockOrientationToRotation();

			hotspotSearch = new HotspotSearchTask(this, searchTerm,
					getConnectivityMonitor().getBestLocation(),
					SearchSource.SSInstalledDatasets);
			hotspotSearch.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					(Void[]) null);
		}
	}

	/**
	 * Same steps as searchHotspotsInstalled against the online service, except the keyboard is
	 * left as it is.
	 */
	public void searchHotspotsOnline(String searchTerm) {
		if (StringUtils.isBlank(searchTerm)) {

			activity.showMessage(getActivity().getString(
					R.string.error_message_invalid_search_term));
			activity.setTabletOrientation();
		}
		else {
			FinderResults.getInstance().selectHotspot(
					-1L, (BaseActivity) getActivity());

			cancelRunningSearches();

			activity.lockOrientationToRotation();

			hotspotSearch = new HotspotSearchTask(this, searchTerm,
					getConnectivityMonitor().getBestLocation(), SearchSource.SSOnlineService);
			hotspotSearch.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					(Void[]) null);
		}
	}

	public void trackFinderScreen() {
		AnalyticsLogger.getInstance(getActivity()).trackScreenView(
				"Find Hotspots");
	}

	/**
	 * Hides map markers and tells the list its data changed; onShowAgain refreshes both again.
	 */
	protected void onHide() {
		if (mapFragment != null) {
			mapFragment.hideMarkers();
		}

		if (listFragment != null) {
			listFragment.onDataChanged();
		}
	}

	protected void onShowAgain() {
		if (mapFragment!= null) {
			mapFragment.refresh();
		}

		if (listFragment != null) {
			listFragment.onPrepareData();
		}

		// The options menu is rebuilt only while the fragment is active.
		if (this.active) {
			getActivity().supportInvalidateOptionsMenu();
		}
	}

	/**
	 * Fetches the shared monitor on first use, so an attached activity is needed at that point.
	 */
	public ConnectivityMonitor getConnectivityMonitor() {

		if (connectivityMonitor == null) {

			connectivityMonitor = ConnectivityMonitor.getInstance(getActivity());
		}

		return connectivityMonitor;
	}

	public FinderViewMode getViewMode() {
		return viewMode;
	}
    
    public void toggleSideMenu() {
        // Only extra-large screens have the sliding side menu. A closed menu hands over to
        // SideMenuSlideRunnable after 200 ms; an open one slides the map buttons by the menu width
        // over 300 ms, shows the left chevron and is marked closed at once.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            hideKeyboard();
            if (sideMenuClosed) {
                new Handler().postDelayed(new SideMenuSlideRunnable(this), 200);        
            }
            else {
                final int deltaWidth = (int) (getResources().getDimension(R.dimen.side_menu_width));
                
                Animation animation = new SlideInAnimation(this, deltaWidth)
;
                
                animation.setDuration(300);

                mapButtonsContainer.startAnimation(animation);
                
                bottomButtonsFragment.showChevronLeft();

                sideMenuClosed = true;
            }
        }
    }
	
	public void hideTraffic() {
		mapFragment.disableTraffic();
	}
	
	public void showMap() {
		
		if (viewMode == FinderViewMode.SHOWING_LIST) {
			showNextView();
		}
		// The chosen mode is stored both in viewMode and in FinderState.
		bottomButtonsFragment.showMapActive();
		viewMode = FinderViewMode.SHOWING_MAP;
	
		FinderState.getInstance().setView(viewMode);
	}
	
	public void stopMapTracking() {
        mapFragment.stopTracking();
    }
	
    // ---------------------------------------------------------
    // Life Cycle
    // ---------------------------------------------------------

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		if (this.getArguments() != null)
		{
		    // Defaults to false when the argument is missing.
		    backgroundLoading = this.getArguments().getBoolean("backgroundLoading", false);
		}
		
		// Each receiver is registered with the activity's LocalBroadcastManager here and
		// unregistered in onDestroy; the receiver fields are initialised when the fragment is
		// constructed, so they already exist.
		IntentFilter resultSetFilter = new IntentFilter("result_set_changed_action");
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(resultSetReceiver, resultSetFilter);
		
		IntentFilter selectedResultFilter = new IntentFilter("selected_result_changed_action");
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(selectedResultReceiver, selectedResultFilter);
		
		IntentFilter favouritesFilter = new IntentFilter("favourites_changed_action");
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(favouritesReceiver, favouritesFilter);
		
		IntentFilter invalidateFilter = new IntentFilter("invalidate_listviews_action");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(invalidateReceiver, invalidateFilter);
	}
	
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
    	// Inflated without a parent container, so no container supplies layout params for the
    	// root.
    	View view = inflater.inflate(R.layout.finder_fragment_layout, null);

		// Touches on the root hide the keyboard but are not consumed.
		view.setOnTouchListener(this);

		viewFlipper = (ViewFlipper) view
				.findViewById(R.id.map_list_view_flipper);
		
		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {	    
		    mapButtonsContainer = (FrameLayout) view.findViewById(R.id.map_buttons_container);
		}
		
		trackFinderScreen();
    	
        return view;
    }
    
    @Override
    public void onDestroy()
    {
    	super.onDestroy();
    	
    	// Failures while unregistering are logged, not rethrown, so destruction completes.
    	try
    	{
    		if (resultSetReceiver != null)
    			LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(resultSetReceiver);
    		if (selectedResultReceiver != null)
    			LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(selectedResultReceiver);
    		if (favouritesReceiver != null)
    			LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(favouritesReceiver);
            if (invalidateReceiver != null)
                LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(invalidateReceiver);
    	}
    	catch (Exception e)
    	{
    		Log.i("FinderFragment", "Failed to unregister receiver on Detach");
    	}
    }
    
    @Override
	public void onPause() {
		super.onPause();
		
		// Disconnects the monitor, marks the fragment inactive and stops searches before the
		// near-me receiver goes; a failing unregister still drops the reference, so the next pause
		// does not try again.
		getConnectivityMonitor().disconnect();

		active = false;
		
		cancelRunningSearches();
		
		try
        {
            if (nearMeReceiver != null) {
                LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).unregisterReceiver(nearMeReceiver);
                nearMeReceiver = null;
            }
        }
        catch (Exception e)
        {
            nearMeReceiver = null;
        }
	}
	
    @Override
    public void onResume()
    {
        super.onResume();
        
        String actionString = null;
        
        if (getActivity() != null)
        {
            actionString = getActivity().getIntent().getAction();
            
            // On a phone opened with a connect action the finder does nothing more: active stays
            // false and no child fragments are attached.
            if (!ScreenOrientation.isTablet(getActivity()) && actionString != null && (actionString.equals(ConnectActions.ACTION_CONNECT) || actionString.equals(ConnectActions.ACTION_CONNECT_LIST)))
                return;
        }

        this.active = true;
        
        getConnectivityMonitor().connect();
        
        FragmentFactory fragmentFactory = FragmentFactory.getInstance();
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        FinderState finderState = FinderState.getInstance();
        
        
        // An existing child is reused by tag; a new map fragment comes from the factory and is
        // seeded with FinderState's centre, bearing and zoom.
        mapFragment = (BaseMapFragment) fragmentManager.findFragmentByTag(mapFragmentTag);
		
        if (mapFragment == null)
        {
        	mapFragment = FragmentFactory.getInstance().getMapFragment();
        	mapFragment.moveCameraTo(finderState.getCenter());
			mapFragment.setBearing(finderState.getBearing(), finderState.getCenter());
			mapFragment.showBearing(finderState.getZoom(), finderState.getCenter());
        }
        
        if (mapFragment.isAdded())
        {
            transaction.show(mapFragment);
        }
        else {
        	// Fragments not yet added are placed with replace and put on the back stack; all three
        	// children go into one transaction.
        	transaction.replace(R.id.map_content_frame, mapFragment, mapFragmentTag).show(mapFragment).addToBackStack(null);
        }

        listFragment = (BaseListFragment) fragmentManager.findFragmentByTag(listFragmentTag);
        if (listFragment == null)
        {
        	listFragment = fragmentFactory.getListFragment();
        	// A new list fragment starts at FinderState's selected index.
        	listFragment.setPosition(finderState.getSelectedIndex());
        }
		
		if (listFragment.isAdded())
		{
		    transaction.show(listFragment);
		}
		else {
            transaction.replace(R.id.list_content_frame, listFragment, listFragmentTag).show(listFragment).addToBackStack(null);
        }
		
        bottomButtonsFragment = (BottomButtonsFragment) fragmentManager.findFragmentByTag(buttonFragmentTag);
        if (bottomButtonsFragment == null)
        {
        	bottomButtonsFragment = fragmentFactory.getBottomButtonsFragment(this);
        }
        // The side menu is handed to the button bar on every resume, whether the fragment is new
        // or reused.
        bottomButtonsFragment.setSideMenu((SideMenuContainerActivity) getActivity());
		
		if (bottomButtonsFragment.isAdded())
        {
            transaction.show(bottomButtonsFragment);
        }
        else {
            transaction.replace(R.id.bottom_buttons_content_frame, bottomButtonsFragment, buttonFragmentTag).show(bottomButtonsFragment).addToBackStack(null);
        }
		
		try
	    {
		    // A failing commit is only logged, and the children then stay unattached.
		    transaction.commit();
	    }
	    catch (Exception e)
	    {
            Log.d("FinderFragment", "Something when wrong when loading fragments into Finder Fragment on Resume");
	    }
        
        
        // With the menu closed the map buttons get the menu width as left margin; with it open the
        // margin is 0 and RestoreSideMenuRunnable runs after 200 ms.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            if (sideMenuClosed)
            {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mapButtonsContainer.getLayoutParams();
                params.leftMargin = (int) (getResources().getDimension(R.dimen.side_menu_width));
                mapButtonsContainer.setLayoutParams(params);
            }
            else {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mapButtonsContainer.getLayoutParams();
                params.leftMargin = 0;
                mapButtonsContainer.setLayoutParams(params);
                
                new Handler().postDelayed(new RestoreSideMenuRunnable(this), 200);    
            }
        }
    
        // Outside the connect actions, orientation is restored after 1 ms and the saved finder
        // state after 1000 ms; the list refresh after 150 ms runs in every case that reaches here.
        if (actionString == null || !(actionString.equalsIgnoreCase(ConnectActions.ACTION_CONNECT) || actionString.equalsIgnoreCase(ConnectActions.ACTION_CONNECT_LIST))) {

        	new Handler().postDelayed(new RestoreOrientationRunnable(this), 1);
        	
            new Handler().postDelayed(new RestoreFinderStateRunnable(this, finderState), 1000);
        }
        
        new Handler().postDelayed(new RefreshListsRunnable(this), 150);   
        
        if (getActivity() instanceof SideMenuContainerActivity) {
            ((SideMenuContainerActivity) getActivity()).checkDataUpdates();
        }
    }
    
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // hideKeyboard returns false, so the touch passes on to other handlers.
        return hideKeyboard();
    }
    
    // --------------------------------------------------------
    // Interface Actions
	// ---------------------------------------------------------

	public void showList() {

		// Each check can flip once: when leaving another mode, and again if the list fragment is
		// still not visible.
		if (viewMode != FinderViewMode.SHOWING_LIST) {
			showNextView();
    	}
		if (!listFragment.isVisible()) {
			showNextView();
    	}
		bottomButtonsFragment.showListActive();
		viewMode = FinderViewMode.SHOWING_LIST;

		FinderState.getInstance().setView(viewMode);
	}
	
	public boolean hideListIfPhone() {

		boolean viewChanged = false;
		// Only phones in list mode switch back to the map, hiding traffic first; the return value
		// tells the caller whether the view changed.
		if (!ScreenOrientation.isTablet(getActivity())
				&& viewMode == FinderViewMode.SHOWING_LIST) {

			hideTraffic();

			showMap();

			viewChanged = true;
		}

		return viewChanged;
	}
	
	public void restoreCurrentLocation() {
		
		HSFGeoLocation currentLocation = FinderResults.getInstance()
				.getCurrentLocation();

		// Coordinate locations are shown on the map; any other type clears results and selection
		// and searches installed hotspots with the location's unique search string.
		if (currentLocation != null) {
			
			((SideMenuContainerActivity)getActivity()).onLocationSaved(currentLocation);
			
			if (currentLocation.getType() == HSFGeoLocationType.GLTCoordinate)
				showGeoLocationResult(currentLocation);
			else {

				FinderResults.getInstance().setResultSet(new HSFResultSet(),
						(BaseActivity) getActivity());
				FinderResults.getInstance().selectHotspot(
						-1L, (BaseActivity) getActivity());

				String searchTerm = currentLocation.getUniqueSearchString();
				
				((SideMenuContainerActivity)getActivity()).setRegistrationResult(searchTerm);
				
				searchHotspotsInstalled(searchTerm);
			}
		}
	}
	
	public boolean hideKeyboard() {
	    ActivityHelper.hideKeyboard(getActivity());
	    
	    return false;
	}
	
	public void refreshAfterDelay() {
		// FinderRefreshRunnable runs 400 ms later on the looper of the calling thread.
		new Handler().postDelayed(new FinderRefreshRunnable(this), 400);
		
	}
	
	public void showMapKey() {

		if (ScreenOrientation.isTablet(getActivity())) {

			// The tag check stops a second map key dialog from stacking on tablets; phones open a
			// separate activity instead.
			if (getActivity().getSupportFragmentManager().findFragmentByTag("MapKeyFragment") == null)
				new MapKeyFragment().show(getActivity().getSupportFragmentManager(),
						"MapKeyFragment");
		}
		else {

			Intent mapKeyIntent = new Intent(getActivity(),
					MapKeyActivity.class);
			startActivity(mapKeyIntent);
		}
	}
	
	public void checkEmptyResults() {
		
		ArrayList<HSFHotspot> hotspots = FinderResults.getInstance().getResults();
		
		// The refine toast appears only when there are no results and a refinement is set.
		if ((hotspots == null || hotspots.size() == 0) &&
				RefineSelectionState.getInstance().hasRefinements(
						(BaseActivity) getActivity())) {
			showRefineToast();
		}
	}

	public void refreshLists() {

		// The favourite icon is refreshed only together with the list.
		if (listFragment != null) {
			listFragment.onRefresh();
			
			refreshFavouriteIcon();
		}
	}
	
	public void refreshFavouriteIcon() {
        
        if (bottomButtonsFragment != null)
            bottomButtonsFragment.updateFavouriteIcon();
    }
	
	public void showRefineToast() {

		// Any pending dialog is cleared even while inactive; only the toast depends on active.
		clearPendingDialog();

		if (this.active)
			Toaster.getInstance().showToast(
					getActivity(),
					getActivity().getString(
							R.string.toast_message_no_results_shown_refine_is_active),
					0);
	}

	public void showNoResultsToast() {

		if (this.active)
			Toaster.getInstance()
					.showToast(getActivity(),
							getActivity().getString(
									R.string.error_message_no_results_found),
							0);
	}

	// -------------------------------------------------------------------------
    // Receivers
	// -------------------------------------------------------------------------
	
	public void refreshMap() {
		// Ignored until onResume has set the map fragment.
		if (mapFragment != null)
			mapFragment.refreshMapFromSource();
	}

	/**
	 * Reads the results again through the current refine filters.
	 */
	public void reloadResults() {
		FinderResults.getInstance().refreshResults((BaseActivity) getActivity());
	}

	/**
	 * Runs once the camera has reached the place searched for: searches the visible area.
	 */
	public void updateResults(boolean fromLocation) {
		performMapSearch(fromLocation);
	}

	/**
	 * An installed-data search failed or found nothing: asks the online service when allowed.
	 */
	public void retrySearch(String searchTerm) {
		// Checks isStateConnected, as performTextSearch does; offline or with online search off,
		// the no-results message is shown instead.
		if (SettingsManager.getInstance(getActivity()).isAllowOnlineSearch()
				&& AsyncConnectionCheck.getInstance(getActivity().getApplicationContext()).isStateConnected())
			searchHotspotsOnline(searchTerm);
		else {
			activity.setTabletOrientation();
			activity.showMessage(getString(R.string.error_message_no_results_found));
		}
	}

	/**
	 * The visible area again, from the online service only.
	 */
	public void searchOnlineResults() {
		// Unlike performMapSearch, there is no zoom check, hotspot reset or orientation lock; a
		// missing corner skips the search silently.
		Location topRightLocation = mapFragment.getLastLocation();
		Location bottomLeftLocation = mapFragment.getCurrentLocation();
		if (topRightLocation != null && bottomLeftLocation != null) {
			cancelRunningSearches();
			mapSearch = new MapSearchTask(this, topRightLocation, bottomLeftLocation,
					SearchSource.SSOnlineService);
			mapSearch.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
		}
	}

	public void showEmptyPlaceholder() {
		showNoResultsToast();
	}

	/**
	 * Camera moves search the new area straight away while this is on; otherwise the map search
	 * button does.
	 */
	public void setAutoSearchEnabled(boolean enabled) {
		if (enabled)
			performMapSearch(false);
	}

	public void resetInactivityTimers() {
		// No timer runs while the finder is shown.
	}

	/**
	 * Directions and share leave the app: the finder is not restored as a fresh resume.
	 */
	public void prepareExternalAction() {
		FinderState.getInstance().setResumable(false);
	}

	public void showMapOptions() {
		// The current map type's enum ordinal preselects the entry, so mapTypeArray must list
		// types in the enum's order.
		int current = SettingsManager.getInstance(getActivity()).getMapType().ordinal();
		new AlertDialog.Builder(getActivity())
				.setTitle(R.string.map_options_dialog_title)
				.setSingleChoiceItems(R.array.mapTypeArray, current, new MapTypeChoiceListener(this))
				.show();
	}

	/**
	 * Each receiver is given this fragment; onCreate registers all four and onDestroy unregisters
	 * them.
	 */
	private BroadcastReceiver resultSetReceiver = new ResultSetChangedReceiver(this);

	
	private BroadcastReceiver favouritesReceiver = new FavouritesChangedReceiver(this);
	
	private BroadcastReceiver selectedResultReceiver = new SelectedResultChangedReceiver(this);
    
    private BroadcastReceiver invalidateReceiver = new InvalidateListViewsReceiver(this);
}
