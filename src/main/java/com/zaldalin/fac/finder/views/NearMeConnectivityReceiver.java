/*
 * Broadcast receiver that retries a near-me search when connectivity returns. On any broadcast it
 * checks the shared connection state, and only when connected does it ask the fragment to obtain
 * the user location.
 */
package com.zaldalin.fac.finder.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zaldalin.fac.finder.FinderState;
import com.zaldalin.fac.utils.networking.AsyncConnectionCheck;

class NearMeConnectivityReceiver extends BroadcastReceiver{

    final FinderFragment fragment;

    NearMeConnectivityReceiver(FinderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (AsyncConnectionCheck.getInstance(fragment.getActivity().getApplicationContext()).isStateConnected()) {
            Log.d("FinderFragment", "PerformNearMeSearch from broadcastreceiver");
            fragment.obtainUserLocation(true);
            // The pending-search flag is cleared only after the location request is made. While
            // disconnected, broadcasts are ignored and the flag stays as it was.
            FinderState.getInstance().setSearchPending(false);
        }
    }
}
