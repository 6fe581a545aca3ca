/*
 * Chooser that lists the geo locations held in the shared finder results and passes row taps to
 * MultiLocationItemClickListener. When no location list exists it closes itself on resume. Every
 * dismissal reports onFinish(false) to the results listener, if one is registered.
 */
package com.zaldalin.fac.finder.views;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zaldalin.fac.BaseDialogFragment;
import com.zaldalin.fac.finder.ActivityFinishCallback;
import com.zaldalin.fac.finder.FinderResults;
import com.zaldalin.fac.utils.MessageDisplayer;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFGeoLocation;
import com.cablevision.optimum.hsf.R;

import java.util.ArrayList;

public class  MultiLocationsFragment extends BaseDialogFragment {
    private ArrayList<HSFGeoLocation> locations;
    private LocationRowAdapter adapter;

    ListView listView;

    /**
     * Built with a reference to this fragment; the tap handling itself lives in
     * MultiLocationItemClickListener.
     */
    private AdapterView.OnItemClickListener itemClickListener = new MultiLocationItemClickListener(this);

    /**
     * Optional. When it is null, dismissal notifies no one.
     */
    ActivityFinishCallback resultsListener;

    public void setResultsListener(ActivityFinishCallback listener) {
        this.resultsListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.multi_locations_fragment, null);
        listView = (ListView)root.findViewById(R.id.base_list_view);

        //  Add footer
        listView.addFooterView(new View(getActivity()), null, true);

        //  Init list
        locations = FinderResults.getInstance().getLocations();
        // Locations are reloaded from the shared results each time the view is created. When the
        // list is null no adapter is set, and onResume then closes the chooser.
        if (locations != null) {
            adapter = new LocationRowAdapter(getActivity(), R.layout.base_table_view_clickable_child_row, locations);
            listView.setAdapter(adapter);
        }
        listView.setOnItemClickListener(itemClickListener);
        return root;
    }

    /**
     * Closes the chooser: the dialog on tablets, the host activity on phones.
     */
    void close() {
        if (getShowsDialog()) {
            dismiss();
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        super.onDismiss(dialog);

        // onFinish(false) is sent on every dismissal, whatever caused it, including the automatic
        // close when there are no locations.
        if (resultsListener != null) {
            resultsListener.onFinish(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Any message currently shown through MessageDisplayer is hidden as the chooser comes to
        // the front.
        MessageDisplayer.getInstance(getActivity()).hideMessage();

        //  If there are no locations there is nothing to do, so close
        if (locations == null) {
            close();
        }
    }
}
