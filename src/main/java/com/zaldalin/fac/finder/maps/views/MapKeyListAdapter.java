/*
 * Shows map key rows but leaves out any row whose item exists and has no icon yet. The constructor
 * records such rows by index, getCount subtracts them, and getView shifts each visible position
 * past them. DownloadImageTask fetches missing icons and removes a row from the hidden list once
 * its icon arrives.
 */
package com.zaldalin.fac.finder.maps.views;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldalin.fac.finder.maps.list.ListItem;
import com.zaldalin.fac.finder.maps.list.RowEntry;
import com.zaldalin.fac.finder.maps.list.RowType;
import com.cablevision.optimum.hsf.R;

import java.util.ArrayList;

/*
 * Adapter for the map key list that hides rows whose key image has not been loaded yet
 */
public class MapKeyListAdapter extends ArrayAdapter<RowEntry>
{
    /**
     * This is the same list passed to the superclass; the hidden indexes refer to positions in it.
     */
    ArrayList<RowEntry>   rows;
    /**
     * Holds row indexes in ascending order, because the constructor adds them in order; the skip
     * loop in getView relies on that order.
     */
    ArrayList<Integer>    hiddenRowIndexes = new ArrayList<>();

    static String logTag = "MapKeyListAdapter";

    public MapKeyListAdapter(Context context, int resource, ArrayList<RowEntry> entries)
    {
        super(context, resource, entries);
        rows = entries;

        // Loop through and find our hidden rows
        for (int i = 0; i < entries.size(); i++)
        {
            // Rows whose getItem() is null are never hidden.
            if ((entries.get(i).getItem() != null) && (entries.get(i).getItem().getIcon() == null))
            {
                Log.d(logTag, "Found a row with no KeyImage");

                hiddenRowIndexes.add(i);
            }
        }
    }

    @Override
    public int getCount()
    {
        // With 5 rows and 2 hidden, 3 rows are reported.
        return rows.size() - hiddenRowIndexes.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // For each row find image

        RowEntry clickedEntry = getItem(position);

        if ((clickedEntry.getItem() != null) && (clickedEntry.getItem().getIcon() == null))
        {
            // A download starts for the item at the unshifted position whenever its icon is
            // missing, so repeated getView calls can start more than one download.
            new DownloadImageTask(this, position).execute(new ListItem[]{clickedEntry.getItem()});
        }

        // Skip over the hidden rows
        for (int hidden : hiddenRowIndexes)
        {
            // With rows 1 and 3 hidden, position 1 becomes 2. Position 2 becomes 3 and then 4, so
            // both hidden rows are skipped.
            if (hidden <= position)
            {
                position++;
            }
        }

        RowEntry rowEntry = getItem(position);

        View v = null;

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        RowType rowType = rowEntry.getType();

        if (rowType == RowType.HEADER)
        {
            // Inflating with a null parent and ignoring convertView builds a fresh row view on
            // every call.
            v = inflater.inflate(R.layout.base_map_key_header_row, null);
        }
        else if (rowType == RowType.ROW)
        {
            v = inflater.inflate(R.layout.base_map_key_child_row, null);

            ImageView child = (ImageView) v.findViewById(R.id.map_key_row_icon);
            // ROW entries use getIndex() as a drawable resource id.
            child.setImageResource(rowEntry.getIndex());
        }
        else 	// If not a header row or default layout row, must be an image layer row
        {
            // Rows of this type show the downloaded bitmap, or no image while it is still missing.
            v = inflater.inflate(R.layout.base_map_key_child_row_fit_xy, null);

            if (rowEntry.getItem().getIcon() != null)
            {
                ImageView child = (ImageView) v.findViewById(R.id.map_key_row_icon);
                child.setImageBitmap(rowEntry.getItem().getIcon());
            }
        }

        TextView text = (TextView) v.findViewById(R.id.map_key_row_text);
        text.setText(rowEntry.getLabel());

        return v;
    }
}
