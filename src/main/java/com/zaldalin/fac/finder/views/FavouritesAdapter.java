/*
 * ArrayAdapter for FavouriteItem rows that inflates the given layout only when no recycled row is
 * offered and rebinds every field on each call. HOTSPOT rows get the name, an address formatted
 * for the hotspot's country and the site-type icon. PLACEHOLDER rows get the loading text, an
 * empty address and a hidden icon. The distance view is hidden on every row.
 */
package com.zaldalin.fac.finder.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldalin.fac.finder.SiteIconResolver;
import com.zaldalin.fac.utils.address.AddressFormatterFactory;
import com.cablevision.optimum.hsf.R;

import java.util.ArrayList;

/**
 * Favourite rows: name, address and site-type icon, or "loading" for a hotspot not loaded yet.
 */
class FavouritesAdapter extends ArrayAdapter<FavouriteItem> {

    final FavouriteFragment fragment;
    /**
     * Kept so getView can inflate this layout itself instead of using ArrayAdapter's default row
     * handling.
     */
    private final int resource;

    FavouritesAdapter(FavouriteFragment fragment, Context context, int resource, ArrayList<FavouriteItem> items) {
        super(context, resource, items);
        this.fragment = fragment;
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row still holds the last item's values, which is why both branches below set
        // the title, address and icon.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        FavouriteItem item = getItem(position);
        TextView title = (TextView) row.findViewById(R.id.row_title);
        TextView address = (TextView) row.findViewById(R.id.row_address);
        ImageView icon = (ImageView) row.findViewById(R.id.row_site_type_icon);
        // Hidden on both row kinds, because favourites show no distance.
        row.findViewById(R.id.row_distance).setVisibility(View.GONE);
        if (item.type == ItemType.HOTSPOT) {
            title.setText(item.hotspot.getName());
            // The formatter is chosen by the hotspot's country, so address layout can differ from
            // one favourite to the next.
            address.setText(AddressFormatterFactory.getFormatter(item.hotspot.getCountry()).format(item.hotspot, getContext()));
            icon.setImageResource(SiteIconResolver.getIconResource(item.hotspot.getTypeUID(), false, getContext()));
            icon.setVisibility(View.VISIBLE);
        } else {
            title.setText(R.string.loading);
            // Cleared so a recycled row does not keep the previous hotspot's address.
            address.setText("");
            // INVISIBLE rather than GONE keeps the icon's space, so loading rows line up with
            // loaded ones.
            icon.setVisibility(View.INVISIBLE);
        }
        return row;
    }
}
