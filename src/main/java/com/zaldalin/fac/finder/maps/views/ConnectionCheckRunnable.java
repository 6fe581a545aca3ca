/*
 * When the connection check reports no connection, shows the cached-maps error message through the
 * fragment's activity and records in FinderState that the message was shown; when connected it
 * does nothing.
 */
package com.zaldalin.fac.finder.maps.views;

import com.zaldalin.fac.finder.FinderState;
import com.zaldalin.fac.utils.networking.AsyncConnectionCheck;
import com.cablevision.optimum.hsf.R;

class ConnectionCheckRunnable implements Runnable
{
    final GoogleMapFragment fragment;

    ConnectionCheckRunnable(GoogleMapFragment fragment)
    {
        this.fragment = fragment;
    }

    public void run()
    {
        if (!AsyncConnectionCheck.getInstance(this.fragment.getActivity().getApplicationContext()).isStateConnected())
        {
            fragment.activity.showMessage(fragment.getString(R.string.error_message_cached_maps));
            FinderState.getInstance().setCachedMapsMessageShown(true);
        }
    }
}
