/*
 * Binds DetailItem rows into list views, reusing a recycled row when given one and inflating the
 * details row layout otherwise, then filling its icon and text from the item at that position.
 */
package com.zaldalin.fac.finder.details.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldalin.fac.finder.details.items.DetailItem;
import com.cablevision.optimum.hsf.R;

import java.util.List;

public class DetailItemAdapter extends ArrayAdapter<DetailItem> {
	
	
	public DetailItemAdapter(Context context, int layoutResourceId,
			List<DetailItem> objects) {
		super(context, layoutResourceId, objects);
	}
	
	@Override
	@SuppressLint("NewApi")
	public View getView(int position, View convertView, ViewGroup parent) {

		View v = convertView;

		if (v == null) {
			LayoutInflater vi;
			vi = (LayoutInflater) getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			// Inflated with no parent, so the layout_* attributes on the row XML's root are not
			// applied.
			v = vi.inflate(R.layout.details_info_row, null);
		}

		DetailItem item = getItem(position);

		((ImageView) v.findViewById(R.id.details_row_icon)).setImageResource(item.getIcon());
		((TextView) v.findViewById(R.id.details_row_text)).setText(item.getText());

		//If there is no action to be performed, the item shall not have highlightable state.
		if (item.getAction() == null) {
			// Rows with an action keep the layout's own background here; only action-less rows are
			// set to plain white.
			v.setBackgroundResource(R.color.white);
		}
			
		return v;
	}


}
