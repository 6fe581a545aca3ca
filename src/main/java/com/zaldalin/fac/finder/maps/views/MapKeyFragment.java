/*
 * A dialog listing the map key. onCreateView inflates the list, and each onResume fills it with
 * rows from a renderer that MapRendererFactory builds for the current activity.
 */
package com.zaldalin.fac.finder.maps.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.BaseDialogFragment;
import com.zaldalin.fac.finder.maps.MapRendererFactory;
import com.zaldalin.fac.finder.maps.list.RowEntry;
import com.cablevision.optimum.hsf.R;

import java.util.ArrayList;

public class MapKeyFragment extends BaseDialogFragment{
    private ListView keyList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.base_map_key_layout, null);
        keyList = (ListView) view.findViewById(R.id.list);

        return view;
    }

    @Override
    public void onResume() {
        // The rows are rebuilt on every resume, so the key follows whatever renderer the factory
        // gives at that time; the adapter receives -1 as its resource id.
        super.onResume();
        ArrayList<RowEntry> rows = MapRendererFactory.create((BaseActivity) this.getActivity()).getKeyItems();
        MapKeyListAdapter adapter = new MapKeyListAdapter(getActivity(), -1, rows);
        keyList.setAdapter(adapter);
    }
}
