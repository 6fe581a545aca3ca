package com.zaldalin.fac.finder.maps.views;

import java.util.TimerTask;

/**
 * Timer task that posts its work onto the UI thread.
 */
public class UiThreadTimerTask extends TimerTask {
    
    final GoogleMapFragment fragment;
    
    public UiThreadTimerTask(GoogleMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // UI actions must be run on the UI thread
        fragment.getActivity().runOnUiThread(new DeferredMapRefresh(this));
    }
}
