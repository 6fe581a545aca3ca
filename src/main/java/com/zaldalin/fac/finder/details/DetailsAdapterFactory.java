/*
 * Creates the list adapter for detail rows, passing the context, row layout and items straight to
 * DetailItemAdapter.
 */
package com.zaldalin.fac.finder.details;

import android.content.Context;

import com.zaldalin.fac.finder.details.items.DetailItem;
import com.zaldalin.fac.finder.details.views.DetailItemAdapter;

import java.util.ArrayList;

public class DetailsAdapterFactory {

	public static DetailItemAdapter createAdapter(Context context, int layoutResourceId, ArrayList<DetailItem> items) {
		return new DetailItemAdapter(context, layoutResourceId, items);
	}
}
