/*
 * Dialog that lists the sorted hotspots from the shared finder results and opens the details
 * screen for the row the user taps. The list is read once in onCreate. onCreateView builds the
 * ListView with a blank footer row and, when a list exists, an adapter over it. onResume sets the
 * activity title on phones.
 */
package com.zaldalin.fac.finder.views;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.BaseDialogFragment;
import com.zaldalin.fac.finder.FinderResults;
import com.zaldalin.fac.finder.details.HotspotDetailsLauncher;
import com.zaldalin.fac.utils.analytics.AnalyticsLogger;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;
import com.cablevision.optimum.hsf.R;

import java.util.ArrayList;

/**
 * Dialog listing several hotspots.
 */
public class MultiHotspotFragment extends BaseDialogFragment implements AdapterView.OnItemClickListener {
    ArrayList<HSFHotspot> hotspots = null;
    HotspotRowAdapter adapter = null;

    public void openDetails(HSFHotspot hotspot) {
        // The host activity must be a BaseActivity, or this cast throws.
        HotspotDetailsLauncher.showDetails(hotspot, (BaseActivity)getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any failure while reading the sorted results is only logged. hotspots stays null, and
        // the list is then shown with no adapter.
        try {
            hotspots = FinderResults.getInstance().getSortedHotspots();
        } catch (Exception e) {
            Log.d("Multi Access Points", "Failed to load array of Hotstpos from bundle");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.base_multi_access_point_layout, null);
        ListView listView = (ListView)view.findViewById(R.id.base_list_view);
        
        //  Add footer
        listView.addFooterView(new View(getActivity()), null, true);


        // With a null hotspots list, no adapter is set and only the footer view remains.
        if (this.hotspots != null) {
            this.adapter = new HotspotRowAdapter(getActivity(), R.layout.base_bottom_buttons_layout, this.hotspots);

            if (this.adapter != null) {
                listView.setAdapter(this.adapter);
            }
        }

        // The click listener is set even when no adapter was created.
        listView.setOnItemClickListener(this);

        AnalyticsLogger.getInstance(getActivity()).trackScreenView("Multiple Hotspots List");

        return view;
    }

    ///  OnItem Click Listener
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Assumes the adapter exists; a click while hotspots is null would throw
        // NullPointerException. The blank footer row after the last hotspot opens nothing.
        if (position >= this.adapter.getCount()) {
            return;
        }
        // The position maps straight onto the adapter because the list has only a footer and no
        // header.
        HSFHotspot item = this.adapter.getItem(position);

        openDetails(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        //  Update the title
        if (!isTablet()) {
            // Phones only: each time the fragment resumes, the activity title is set to the
            // multiple-hotspot heading.
            getActivity().setTitle(R.string.multiple_hotspot_location);
        }
    }
}
