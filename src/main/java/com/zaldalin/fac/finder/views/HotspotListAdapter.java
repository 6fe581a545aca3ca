/*
 * Binds each hotspot to a list row showing its name, an address formatted by a formatter chosen
 * for the hotspot's country, its distance from the best known current location, and an icon picked
 * by its site type. Rows are recycled with the view-holder pattern: a newly inflated row stores
 * its four child views in its tag, and a reused row reads them back instead of searching its view
 * tree again.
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

public class HotspotListAdapter extends ArrayAdapter<HSFHotspot> {

    private Context context;
    private LayoutInflater inflater;

    public HotspotListAdapter(Context context, int textViewResourceId, List<HSFHotspot> objects) {
        super(context, textViewResourceId, objects);

        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A null convertView means no row is free for reuse, so one is inflated and its child
        // views are cached. Otherwise the row's tag is assumed to be the ViewHolder set below.
        if (convertView == null) {
            // attachToRoot is false because the ListView adds the row itself; the parent only
            // supplies layout parameters.
            convertView = this.inflater.inflate(R.layout.base_expandable_list_row, parent, false);

            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.row_site_type_icon);
            holder.title = (TextView) convertView.findViewById(R.id.row_title);
            holder.address = (TextView) convertView.findViewById(R.id.row_address);
            holder.distance = (TextView) convertView.findViewById(R.id.row_distance);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        HSFHotspot item = this.getItem(position);

        //  Set Name (Title)
        holder.title.setText(item.getName());

        //  Set Address
        String address = AddressFormatterFactory.getFormatter(item.getCountry()).format(item, this.context);
        holder.address.setText(address);

        //  Set distance
        Location currentLocation = ConnectivityMonitor.getInstance(this.context).getBestLocation();
        // Without a location fix the distance view is hidden. It must be set back to VISIBLE here
        // because a recycled row may have been hidden on an earlier pass.
        if (currentLocation != null) {
            DistanceFormatter distance = DistanceCalculator.calculate(item.getCoordinate(), currentLocation, this.context);
            holder.distance.setText(distance.formatWithAbbreviation(this.context));
            holder.distance.setVisibility(View.VISIBLE);
        } else {
            holder.distance.setVisibility(View.GONE);
        }

        //  Set Icon
        int iconResource = SiteIconResolver.getIconResource(item.getTypeUID(), false, this.context);
        holder.icon.setImageResource(iconResource);

        return convertView;
    }

    /**
     * Holds a row's child views so that reused rows skip findViewById.
     */
    static class ViewHolder {
        ImageView icon;
        TextView title;
        TextView address;
        TextView distance;
    }
}

