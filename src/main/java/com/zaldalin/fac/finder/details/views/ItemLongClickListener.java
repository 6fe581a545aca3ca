/*
 * On long press copies the row's text to the clipboard and shows a confirmation toast; returning
 * true consumes the event, so no regular item click follows.
 */
package com.zaldalin.fac.finder.details.views;

import android.view.View;
import android.widget.AdapterView;

import com.zaldalin.fac.utils.feedback.ClipboardUtils;
import com.cablevision.optimum.hsf.R;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final DetailsFragment fragment;
	final DetailItemAdapter adapter;
	
	ItemLongClickListener(DetailsFragment fragment, DetailItemAdapter adapter) {
		this.fragment = fragment;
		this.adapter = adapter;
	}
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		ClipboardUtils.copyToClipboard(adapter.getItem(position).getText(), fragment.getActivity());
		fragment.showToast(fragment.getString(R.string.copied_to_clipboard), 0);
		return true;
	}

}
