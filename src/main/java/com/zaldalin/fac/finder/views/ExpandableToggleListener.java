/*
 * Expand and collapse listener for the sliding list. It records the open row on the fragment and
 * passes the selection to the shared FinderResults: the hotspot's UID on expand, -1L on collapse.
 * Both calls cast the activity to BaseActivity.
 */
package com.zaldalin.fac.finder.views;

import android.view.View;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.finder.FinderResults;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;
import com.tjerkw.slideexpandable.library.j;

/**
 * An opened row selects its hotspot; a closed one clears the selection.
 */
class ExpandableToggleListener implements j.OnItemExpandCollapseListener {

    final SlidingExpandableListFragment fragment;

    ExpandableToggleListener(SlidingExpandableListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onExpand(View itemView, int position) {
        fragment.setPosition(position);
        // The adapter's items are read as HSFHotspot, so this holds only while the list is backed
        // by hotspots.
        HSFHotspot hotspot = (HSFHotspot) fragment.listAdapter.getItem(position);
        FinderResults.getInstance().selectHotspot(hotspot.getUID(), (BaseActivity) fragment.getActivity());
    }

    @Override
    public void onCollapse(View itemView, int position) {
        // A position of -1 marks no open row, in step with the -1L UID passed below.
        fragment.setPosition(-1);
        FinderResults.getInstance().selectHotspot(-1L, (BaseActivity) fragment.getActivity());
    }
}
