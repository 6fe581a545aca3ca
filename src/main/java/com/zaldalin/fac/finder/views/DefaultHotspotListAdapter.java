/*
 * Adapter that reuses the base hotspot row and sets the owning list fragment, which must implement
 * View.OnClickListener, as the click handler of each row's four action views. On every bind it
 * also asks the stored favourites whether the row's hotspot is a favourite and picks the favourite
 * icon to match.
 */
package com.zaldalin.fac.finder.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaldalin.fac.finder.HotspotFavourites;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;
import com.cablevision.optimum.hsf.R;

import java.util.ArrayList;

/**
 * Hotspot rows whose expandable part offers info, directions, share and favourite; the list
 * fragment handles their clicks.
 */
public class DefaultHotspotListAdapter extends HotspotListAdapter {

    private final BaseListFragment fragment;
    private final HotspotFavourites favourites;

    public DefaultHotspotListAdapter(Context context, int resourceId, ArrayList<HSFHotspot> hotspots, BaseListFragment fragment) {
        super(context, resourceId, hotspots);
        this.fragment = fragment;
        // Each getView queries this store afresh, so the icons follow the stored favourites
        // whenever rows are rebound.
        this.favourites = new HotspotFavourites(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Listeners are set on every bind, recycled rows included, so each row's buttons always
        // report to this adapter's fragment.
        View row = super.getView(position, convertView, parent);
        row.findViewById(R.id.child_info).setOnClickListener(fragment);
        row.findViewById(R.id.child_directions).setOnClickListener(fragment);
        row.findViewById(R.id.child_share).setOnClickListener(fragment);
        View favourite = row.findViewById(R.id.child_favourite);
        favourite.setOnClickListener(fragment);
        // The icon is set in both cases so a recycled row never keeps the previous hotspot's
        // state. Another view type still gets the click listener but no icon.
        if (favourite instanceof ImageView) {
            ((ImageView) favourite).setImageResource(favourites.isFavourite(getItem(position))
                    ? R.drawable.action_icon_favourites_selected : R.drawable.action_icon_favourites);
        }
        return row;
    }
}
