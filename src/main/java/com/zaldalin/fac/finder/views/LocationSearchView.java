/*
 * Wraps the support SearchView so callers attach a SearchLocationAdapter and an item-click
 * listener straight to its inner auto-complete text field, while any cursor-based suggestions
 * adapter is dropped.
 */
package com.zaldalin.fac.finder.views;

import android.content.Context;
import android.support.v4.widget.CursorAdapter;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.SearchView.SearchAutoComplete;
import android.util.AttributeSet;
import android.widget.AdapterView;

import com.cablevision.optimum.hsf.R;

public class LocationSearchView extends SearchView {

	private SearchAutoComplete searchText;
	
	public LocationSearchView(Context context) {
		super(context);
		
		init(context);
	}

	public LocationSearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init(context);
	}

	/**
	 * Runs from both constructors, so searchText is found before setAdapter or
	 * setOnItemClickListener use it; both start out null.
	 */
	public void init(Context context) {
		
		searchText = (SearchAutoComplete) findViewById(R.id.search_src_text);
		
		setAdapter(null);
		
		setOnItemClickListener(null);
		
	}
	
	public void setAdapter(SearchLocationAdapter adapter) {
		searchText.setAdapter(adapter);
	}
	
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		searchText.setOnItemClickListener(listener);
	}
	
	// Suggestions are not used; the adapter is ignored
	@Override
    public void setSuggestionsAdapter(CursorAdapter adapter)
    {}
}
