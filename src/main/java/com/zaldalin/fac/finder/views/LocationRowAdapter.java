/*
 * Shows one clickable text row per geolocation, displaying its unique search string. Rows are
 * recycled, and only the text is bound.
 */
package com.zaldalin.fac.finder.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFGeoLocation;
import com.cablevision.optimum.hsf.R;

import java.util.List;

public class LocationRowAdapter extends ArrayAdapter<HSFGeoLocation> {
    public LocationRowAdapter(Context context, int resource, List<HSFGeoLocation> entries) {
        super(context, resource, entries);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A new row gets the base_alternate_location_clickable_child_row layout; a recycled row is
        // assumed to already have it.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.base_alternate_location_clickable_child_row, null);
        }

        HSFGeoLocation item = this.getItem(position);

        ((TextView) view.findViewById(R.id.clickable_row_text))
                .setText(item.getUniqueSearchString());

        return view;
    }

}
