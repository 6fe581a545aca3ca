/*
 * Backs the location search suggestions with two source lists: saved history, read from settings
 * and sorted by search string, and the latest online or offline results. The shown rows are
 * SearchLocationItems, which SearchLocationFilter builds from copies of both lists taken while
 * holding this adapter's lock. That is why the list-changing methods are synchronized. Each row
 * shows the location's text, a history or result icon, and carries the HSFGeoLocation as its view
 * tag.
 */
package com.zaldalin.fac.finder.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldalin.fac.settings.SettingsManager;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFGeoLocation;
import com.cablevision.optimum.hsf.R;

import java.util.ArrayList;
import java.util.Collections;

public class SearchLocationAdapter extends ArrayAdapter<SearchLocationItem> {

    private LayoutInflater inflater;
    private Context context;
    private Filter filter;

    /**
     * Sources for filtering only. Changes here show up in the rows after the next filter pass.
     */
    ArrayList<HSFGeoLocation> resultLocations = new ArrayList<HSFGeoLocation>();
    ArrayList<HSFGeoLocation> historyLocations = new ArrayList<HSFGeoLocation>();
    
    public SearchLocationAdapter(Context context, int resource) {
        super(context, resource);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        
        // History is loaded at construction, so an empty filter immediately offers saved
        // locations.
        loadHistory();
    }
    
    /**
     * Synchronized with the filter's copy step, so a filter pass never copies a half-filled list.
     */
    public synchronized void loadHistory() {
        // load history for lookup
        SettingsManager mgr = SettingsManager.getInstance(context);
        ArrayList<HSFGeoLocation> locations = mgr.getLocations();
        historyLocations.clear();

        if (locations != null) {
            for (HSFGeoLocation loc : locations) {
                // An entry with a null search string clears all stored history and the list, and
                // the method returns without sorting or notifying. This also keeps the comparator
                // away from null strings.
                if (loc.getUniqueSearchString() == null) {
                    // stored entries without a search string are discarded
                    mgr.clearLocations();
                    historyLocations.clear();
                    return;
                }
                historyLocations.add(loc);
            }

            // Sorted by search string with a case-sensitive compare, so "Zurich" sorts before
            // "albany".
            Collections.sort(historyLocations, new SearchStringComparator(this));

        }

        notifyDataSetChanged();
    }

    /**
     * Filtering runs asynchronously; the rows change only when the filter publishes its results.
     */
    public void applyFilter(CharSequence charSequence) {
        getFilter().filter(charSequence);
    }

    /**
     * Non-null results replace the old ones; a null argument only clears the list.
     */
    public synchronized void setResults(ArrayList<HSFGeoLocation> resultLocations) {
        // The list is refilled in place instead of being replaced, because the filter reads this
        // same list object under the lock.
        this.resultLocations.clear();
        if (resultLocations != null) {
            this.resultLocations.addAll(resultLocations);
        }

        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        // Created lazily once and reused, so every filter request goes through the same
        // SearchLocationFilter.
        if (filter == null) {
            filter = new SearchLocationFilter(this);
        }

        return filter;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(R.layout.search_location, parent, false);
        }

        SearchLocationItem item = getItem(position);
        // The tag is the HSFGeoLocation, not the item, so click handlers can read the location
        // from the view.
        view.setTag(item.getLocation());

        TextView text = (TextView) view.findViewById(R.id.search_location);
        text.setText(item.getLocation().getUniqueSearchString());
        ImageView typeIcon = (ImageView) view.findViewById(R.id.search_type);
        // History rows get the history icon; all other rows get the results icon.
        if (item.isFromHistory()) {
            typeIcon.setImageResource(R.drawable.searchview_history_icon);
        } else {
            typeIcon.setImageResource(R.drawable.searchview_results_icon);
        }

        return view;
    }
}
