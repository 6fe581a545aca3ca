/*
 * Creates the map view as usual, then adds a transparent FrameLayout that fills the whole area as
 * the last child of the returned view, so it sits on top of the map.
 */
package com.zaldalin.fac.finder.details.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.SupportMapFragment;

public class DetailsCustomMapFragment extends SupportMapFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // The cast below requires the view returned here to be a ViewGroup.
        View layout = super.onCreateView(inflater, parent, savedInstanceState);

        FrameLayout frameLayout = new FrameLayout(getActivity());
        frameLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        ((ViewGroup) layout).addView(frameLayout,
        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
        return layout;
    }

}
