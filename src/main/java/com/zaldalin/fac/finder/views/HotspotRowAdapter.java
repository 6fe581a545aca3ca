/*
 * Builds one list row per hotspot, showing a type icon, the name, an address formatted for the
 * hotspot's country and its distance from the device. Rows are recycled, and the distance is
 * recomputed from the current location each time a row is bound.
 */
package com.zaldalin.fac.finder.views;

import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldalin.fac.finder.DistanceCalculator;
import com.zaldalin.fac.finder.SiteIconResolver;
import com.zaldalin.fac.finder.display.DistanceFormatter;
import com.zaldalin.fac.utils.address.AddressFormatterFactory;
import com.zaldalin.fac.utils.location.ConnectivityMonitor;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;
import com.cablevision.optimum.hsf.R;

import java.util.List;

public class HotspotRowAdapter extends ArrayAdapter<HSFHotspot> {
    public HotspotRowAdapter(Context context, int resource, List<HSFHotspot> entries) {
        super(context, resource, entries);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        // A recycled row already has the hotspot_row_group layout, so inflation happens only for
        // new rows.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent makes the row layout's own root layout parameters
            // ignored.
            view = inflater.inflate(R.layout.hotspot_row_group, null);
        }

        HSFHotspot item = this.getItem(position);

        // Set the Icon
        int resource = SiteIconResolver.getIconResource(item.getTypeUID(), false, getContext());
        ((ImageView) view.findViewById(R.id.row_site_type_icon)).setImageResource(resource);

        ((TextView) view.findViewById(R.id.row_title)).setText(item.getName());

        // Set the Address
        String formattedAddress = AddressFormatterFactory.getFormatter(item.getCountry()).format(item, getContext());
        ((TextView) view.findViewById(R.id.row_address)).setText(formattedAddress);

        // Set the Distance
        Location currentLocation = ConnectivityMonitor.getInstance(getContext()).getCurrentLocation();
        // Without a current fix the distance view is hidden. It is shown again once a location
        // becomes available.
        if (currentLocation != null) {
            ((TextView) view.findViewById(R.id.row_distance)).setVisibility(View.VISIBLE);
            // The distance is measured from the hotspot's coordinate to the current fix and shown
            // with a unit abbreviation.
            DistanceFormatter distance = DistanceCalculator.calculate(item.getCoordinate(), currentLocation, getContext());
            ((TextView) view.findViewById(R.id.row_distance)).setText(distance
                    .formatWithAbbreviation(getContext()));
        } else {
            ((TextView) view.findViewById(R.id.row_distance)).setVisibility(View.GONE);
        }

        return view;
    }

}
