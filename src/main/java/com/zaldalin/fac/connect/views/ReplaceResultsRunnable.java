package com.zaldalin.fac.connect.views;

import java.util.ArrayList;

//remove existing entries in the adapter
//and fill it with the results from the list supplied in the CTOR
class ReplaceResultsRunnable implements Runnable
{
    final LCCNetworkSelectionFragment fragment;
    final ArrayList results;

    ReplaceResultsRunnable(LCCNetworkSelectionFragment f, ArrayList r)
    {
        fragment = f;
        results = r;
    }

    /**
     * Clear, add and notify run in one UI-thread task, so the list never shows a half-filled
     * adapter.
     */
    public void run()
    {
        fragment.adapter.clear();
        fragment.adapter.addAll(results);
        fragment.adapter.notifyDataSetChanged();
    }
}
