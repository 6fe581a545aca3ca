package com.zaldalin.fac.finder;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.utils.lookup.StringUtils;
import com.zaldalin.hsflibrary.PublicClasses.HSFTransferException;
import com.zaldalin.hsflibrary.PublicClasses.SiteCategoryException;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFGeoLocation;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFResultSet;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFSiteCategory;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFSiteType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * <p>Maintain the results of a search so that it can be referenced by {@link com.zaldalin.fac.BaseActivity}s.</p>
 */
public class FinderResults {
	/**
	 * Shared by every caller through getInstance(); the lazy creation there is not synchronized,
	 * so it should only be reached from one thread.
	 */
	static FinderResults instance;
	
	/** The array of filtered results satisfying the search criteria */
	private HSFResultSet results;
	/** The unfiltered array of results */
	private HSFResultSet rawResults;
	/** The hotspot selected by the user */
	private HSFHotspot selectedHotspot;
	/** The hotspot that currently has user focus */
	private HSFHotspot focusedHotspot;
	/** The array of sorted hotspots. */
	private ArrayList<HSFHotspot> sortedHotspots;
	/** The array of locations */
	private ArrayList<HSFGeoLocation> locations;
	/** The currently chosen GeoLocation; cleared whenever new locations are set */
	private HSFGeoLocation currentLocation;
	/** A result set staged for later use. */
	private HSFResultSet pendingResultSet;
	
	/**
	 * Built with this instance, so the matcher can reach the results it filters for.
	 */
	ItemMatcher<HSFHotspot> filter = new HotspotMatcher(this);
	

	
	private FinderResults(){
		
	};
	
	public static FinderResults getInstance(){
		if(instance == null){
			instance = new FinderResults();
		}
		return instance;
	}	

	/**
	 * Keeps the input order, so a list sorted before filtering stays sorted afterwards.
	 */
	private static ArrayList<HSFHotspot> filterHotspots(Collection<HSFHotspot> hotspots, ItemMatcher<HSFHotspot> filter, ArrayList<String> siteTypeUIDs, ArrayList<String> siteCategoryUIDs, String searchString){
		ArrayList<HSFHotspot> filteredHotspots = new ArrayList<HSFHotspot>();
		for(HSFHotspot hotspot : hotspots){
			if(filter.matches(hotspot, siteTypeUIDs, siteCategoryUIDs, searchString)){
				filteredHotspots.add(hotspot);
			}
		}
		return filteredHotspots;
	}
	
	/**
	 * <p>Filter results based on the user's selected and deselected site types and 
	 * categories from the {@link RefineSelectionState}</p>
	 * 
	 * @param set The trasient resultSet received before any filtering
	 * @param context The locator Context, used to get LibraryState from BaseActivity
	 * @return The results after being filtered
	 */
	private HSFResultSet filterResultSet(HSFResultSet set,BaseActivity context){
		// The unfiltered set is kept even when filtering fails, so refreshResults() can filter it
		// again after the refine choices change.
		rawResults = set;
		HSFResultSet filteredResults = new HSFResultSet();
		if(set != null && set.getResults()!= null){
			try {
				RefineSelectionState refineState = RefineSelectionState.getInstance();
				ArrayList<HSFSiteType> selectedSiteTypes = refineState.filterSiteTypes(context.getPublicClasses().getSiteTypes());
				ArrayList<String> selectedSiteTypeUIDs = new ArrayList<String>();
				
				for(HSFSiteType siteType : selectedSiteTypes){
					selectedSiteTypeUIDs.add(siteType.getIdentifier());
				}
				ArrayList<HSFSiteCategory> selectedSiteCategories = refineState.filterCategories(context.getPublicClasses().getSiteCategories());
				
				ArrayList<String> selectedSiteCategoryUIDs = new ArrayList<String>();
				
				for(HSFSiteCategory category : selectedSiteCategories){
					selectedSiteCategoryUIDs.add(category.getIdentifier());
				}
				
				// With no site type, no category and a blank search term, nothing would be
				// excluded, so the original set is returned as is and no copy is made.
				if(selectedSiteTypeUIDs.size() > 0 || selectedSiteCategoryUIDs.size() > 0 || !(StringUtils.isBlank(refineState.getSearchTerm()))){					
					filteredResults.setResults(filterHotspots(set.getResults(), filter, selectedSiteTypeUIDs, selectedSiteCategoryUIDs, refineState.getSearchTerm()));
					return filteredResults;
				}				
			} catch (HSFTransferException e) {
				e.printStackTrace();
			} catch (LibraryNotReadyException e) {
				e.printStackTrace();
			} catch (SiteCategoryException e) {
				e.printStackTrace();
			}
		}
		// Reached for a null set, a set with no results, no active criteria, or a caught
		// exception; a null set yields null results.
		return set;
	}
	
	/**
	 * Searches only the filtered results, so a hotspot hidden by the current refine choices is not
	 * found. The context is not used.
	 */
	public HSFHotspot findHotspotByUid(long uid, Context context){
		if(results != null && results.getResults()!= null){
			for(HSFHotspot hotspot:results.getResults()){
				if(hotspot.getUID() == uid){
					return hotspot;
				}
			}
		}
		return null;
	}
	
	/**
	 * <p>Change which hotspot is currently selected by the user, representing the item of interest.</p>
	 * 
	 * @param UID The UID of the Hotspot being selected by the user
	 * @param context The {@link BaseActivity} calling this
	 */
	public void selectHotspot(long UID, BaseActivity context){
		if(results != null){
			// -1 clears the selection. An unknown UID leaves the previous selection in place, yet
			// the change is still broadcast.
			if(UID != -1){
				for(HSFHotspot hotspot:results.getResults()){
					if(hotspot.getUID() == UID){
						selectedHotspot = hotspot;
						break;
					}
				}				
			}else{
				selectedHotspot = null;
			}
			Intent broadcastIntent = new Intent();
			broadcastIntent.setAction("selected_result_changed_action");
			LocalBroadcastManager broadcast = LocalBroadcastManager.getInstance(context);
			// Nothing is broadcast while there are no results.
			broadcast.sendBroadcast(broadcastIntent);
		}
	}
	
	/**
	 * <p>Use the <em>rawResults</em> to filter out the results that the user wants to see.</p>
	 * 
	 * @param context The {@link BaseActivity} that is refreshing the results
	 */
	public void refreshResults(BaseActivity context){
		 // Passing the stored raw set re-sorts and re-filters it, and stores it as raw again.
		 setResultSet(rawResults, context);
	}
	
	public void setCurrentLocation(HSFGeoLocation currentLocation) {
		this.currentLocation = currentLocation;
	}

	public void setFocusedHotspot(HSFHotspot focusedHotspot) {
		this.focusedHotspot = focusedHotspot;
	}
	

	public void setPendingResultSet(HSFResultSet pendingResultSet) {
		this.pendingResultSet = pendingResultSet;
	}
	
	/**
	 * <p>Set the current {@link HSFResultSet} to be used among all {@link BaseActivity} instances,
	 *  then brodcast so they can refresh their data as necessary.</p>
	 *  
	 * @param set The result set to sort, filter and store
	 * @param context The {@link BaseActivity} that received the result
	 */
	public void setResultSet(HSFResultSet set, BaseActivity context){
		
		if(set != null){
			// Sorting happens in place, before filtering, so the filtered list keeps the
			// comparator's order. A set whose result list is null is not guarded here.
			Collections.sort(set.getResults(), new HotspotComparator(context));
		}
		
		// Listeners are told only after results is replaced, so getResults() already returns the
		// new list when they react.
		this.results = filterResultSet(set, context);
		
		Log.d("Result Set SingleTon", "Send Broadast - new Results!");
		Intent broadcastIntent = new Intent();
		broadcastIntent.setAction("result_set_changed_action");
		
		LocalBroadcastManager broadcast = LocalBroadcastManager.getInstance(context);
		broadcast.sendBroadcast(broadcastIntent);
	}
	
	public void setLocations(ArrayList<HSFGeoLocation> locations) {
		// Clearing first stops a previous current location from outliving the list it came from.
		this.setCurrentLocation(null);
		this.locations = locations;
	}
	
	/**
	 * <p>Sort the given hotspots and keep them to be referenced by other {@link BaseActivity} instances.</p>
	 * 
	 * @param sorted The array of hotspots to sort and store
	 */
	public void setSortedHotspots(ArrayList<HSFHotspot> sorted, Context context){
		// Sorts the caller's list in place and stores that same list, not a copy.
		if(sorted != null){
			Collections.sort(sorted, new HotspotComparator(context));
		}
		this.sortedHotspots = sorted;
	}
	
	public ArrayList<HSFHotspot> getResults() {
		return results!= null ? results.getResults() : null;
	}
	
	public int getResultCount() {
		// Counts the unfiltered results, so it can exceed getResults().size() when a filter is
		// active.
		return rawResults!= null ? rawResults.getCount() : 0;
	}
	
	public HSFHotspot getSelectedHotspot() {
		return selectedHotspot;
	}
	
	public ArrayList<HSFHotspot> getSortedHotspots() {
		return sortedHotspots;
	}

	public HSFHotspot getFocusedHotspot() {
		return focusedHotspot;
	}
	
	public ArrayList<HSFGeoLocation> getLocations() {
		return locations;
	}

	public HSFGeoLocation getCurrentLocation() {
		return currentLocation;
	}

	public HSFResultSet getPendingResultSet() {
		return pendingResultSet;
	}
	
	
	
}
