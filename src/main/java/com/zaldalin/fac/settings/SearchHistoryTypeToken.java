/*
 * Subclasses Gson's TypeToken so the full generic type ArrayList<HSFGeoLocation> is kept at
 * runtime, letting Gson deserialize each list element as HSFGeoLocation instead of a plain map.
 */
package com.zaldalin.fac.settings;

import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFGeoLocation;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class SearchHistoryTypeToken extends TypeToken<ArrayList<HSFGeoLocation>> {

	final SearchHistory searchHistory;

	SearchHistoryTypeToken(SearchHistory searchHistory) {
		super();
		this.searchHistory = searchHistory;
	}}
