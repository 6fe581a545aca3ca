/*
 * Handles the use-last-location button of ObtainLocationTask's no-location dialog. It centers the
 * map on the best known location and, after 400 ms, refreshes the results; with no location it
 * only logs the failure and clears the pending dialog.
 */
package com.zaldalin.fac.finder.views;

import android.content.DialogInterface;
import android.location.Location;
import android.os.Handler;
import android.util.Log;

class LastLocationClickListener implements DialogInterface.OnClickListener {
    final ObtainLocationTask owner;

    LastLocationClickListener(ObtainLocationTask task) {
        owner = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // use last known fix
        owner.fragment.mapFragment.cameraMoving = true;
        // The monitor's best location is read again here, because it can change between the dialog
        // being shown and the click.
        Location lastKnownLocation = owner.fragment.getConnectivityMonitor().getBestLocation();
        if (lastKnownLocation != null) {
            owner.fragment.mapFragment.showLocation(lastKnownLocation);
            // The 400 ms delay lets the map move start before LastLocationRefreshRunnable reloads
            // the results.
            new Handler().postDelayed(new LastLocationRefreshRunnable(this), 400L);
        } else {
            Log.e("FinderFragment", "Unable to retrieve last known location");
            owner.fragment.clearPendingDialog();
        }
    }
}
