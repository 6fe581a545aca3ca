package com.zaldalin.fac.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFGeoLocation;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.ListIterator;
import java.util.Locale;

/**
 * Recent searches, at most 100, persisted as JSON in the "SearchHistory" preferences.
 */
public class SearchHistory {
	
	private static SharedPreferences prefs;
	private ArrayList<HSFGeoLocation> history = new ArrayList<HSFGeoLocation>();	
	
	/**
	 * Constructor.  Instantiates the SearchHistory from SharedPreferences if it exists.
	 * @param context
	 */
	public SearchHistory(Context context) {
		
		history.clear();
		
		prefs = context.getSharedPreferences("SearchHistory", Context.MODE_PRIVATE);	
		String historyAsString = prefs.getString("search_history", null);	
		
		if (historyAsString != null) {
			Gson gson = new GsonBuilder().registerTypeAdapter(Location.class, new LocationTypeAdapter()).create();
			// The type token keeps the element type so Gson builds HSFGeoLocation objects; an
			// empty JSON array still works.
			history = gson.fromJson(historyAsString, new SearchHistoryTypeToken(this).getType());
			
			ListIterator<HSFGeoLocation> itr = history.listIterator();
			
			boolean orphanRecordExists = false;
            // Only the first entry is checked for a null search string, and the list is rewritten
            // only if that entry is removed.
            if ( itr.hasNext() ) {
                // Remove the first entry from the history if it has no unique search string.
                HSFGeoLocation candidate = itr.next();
                if (candidate.getUniqueSearchString() == null) {
                    history.remove(candidate);
                    orphanRecordExists = true;
                }
            }
            
            if (orphanRecordExists) {
            	saveHistory();
            }
		}	
	}
	
	/*
	 * Save the contents of the history list to SharedPreferences as
	 * a JSON string.
	 */
	private void saveHistory() {
		
		Gson gson = new GsonBuilder().registerTypeAdapter(Location.class, new LocationTypeAdapter()).create();
		String historyAsString = gson.toJson(history);
		
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("search_history", historyAsString);
		editor.apply();
	}
	
	
	/**
	 * Getter for the current search history.
	 * 
	 * @return
	 * 		A list of previous searches.
	 */
	public ArrayList<HSFGeoLocation> getHistory() {
		return history;
	}
		
	
	/**
	 * Add a new item to the search history.  Duplicate values are ignored.
	 * 
	 * @param newItem
	 * 	The item to be added.
	 */
	public void addToHistory(HSFGeoLocation newItem) {		
		
		if (newItem.getUniqueSearchString() != null) {
			Boolean isDupe = false;
			// The duplicate check is case-insensitive. It assumes stored entries have non-null
			// search strings, which addToHistory guarantees.
			for (HSFGeoLocation s : history) {
				if (s.getUniqueSearchString().toLowerCase(Locale.UK)
						.equals(newItem.getUniqueSearchString().toLowerCase(Locale.UK)) ) {
					isDupe = true;
				} 
			}
						
			if (!isDupe) {
				// Once 100 entries are held, the oldest one at index 0 is dropped before
				// appending.
				if (history.size() >= 100) {
					history.remove(0);	
				}
				
				history.add(newItem);
				saveHistory();
			}
		}
	}


	/**
	 * Remove all items from the history list and from SharedPreferences.
	 */
	public void clearHistory() {
		history.clear();
		
		SharedPreferences.Editor editor = prefs.edit();
		// Storing null removes the key, so the next construction starts with an empty history.
		editor.putString("search_history", null);
		editor.apply();
	}
}
