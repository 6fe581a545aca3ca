/*
 * Runs a tapped row's action, if it has one, by posting it to a new Handler instead of calling it
 * inline, so it runs after the click callback returns.
 */
package com.zaldalin.fac.finder.details.views;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
	final DetailsFragment fragment;
	final DetailItemAdapter adapter;
	
	ItemClickListener(DetailsFragment fragment, DetailItemAdapter adapter) {
		this.fragment = fragment;
		this.adapter = adapter;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (adapter.getItem(position).getAction() != null) {
			new Handler().post(adapter.getItem(position).getAction());
		}
	}
}
