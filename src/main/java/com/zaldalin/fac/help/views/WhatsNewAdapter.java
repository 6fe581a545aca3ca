/*
 * Feeds WhatsNewItem entries to the What's New grid. It reuses recycled rows, writes only the
 * fields an item actually has, and keeps every row display-only.
 */
package com.zaldalin.fac.help.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cablevision.optimum.hsf.R;

class WhatsNewAdapter extends ArrayAdapter<WhatsNewItem> {
    final WhatsNewDialogFragment fragment;
    private LayoutInflater inflater;

    protected WhatsNewAdapter(WhatsNewDialogFragment fragment, Context context, int itemResource) {
        super(context, itemResource);
        this.fragment = fragment;

        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * Returning false here for every position, together with areAllItemsEnabled, makes the grid's
     * rows neither selectable nor clickable.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when the grid offers one. Inflating against the parent with
        // attachToRoot false gives correct layout params without adding the view to the parent.
        View v = (convertView == null) ?
                inflater.inflate(R.layout.whats_new_item_layout, parent, false) : convertView;

        WhatsNewItem item = getItem(position);

        // Title, description and icon may each be null, as addFeatures in WhatsNewDialogFragment
        // produces them, so only non-null values are written into the row.
        if (item.getTitle() != null) {
            TextView title = (TextView)v.findViewById(R.id.title);
            title.setText(item.getTitle());
        }
        if (item.getDescription() != null) {
            TextView description = (TextView)v.findViewById(R.id.description);
            description.setText(item.getDescription());
        }
        if (item.getIcon() != null) {
            ImageView icon = (ImageView)v.findViewById(R.id.icon);
            icon.setImageDrawable(item.getIcon());
        }
        return v;
    }
}
