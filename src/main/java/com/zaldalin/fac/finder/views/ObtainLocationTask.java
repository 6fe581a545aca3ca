/*
 * Waits in the background for a device location fix and then either centers the map on it or
 * offers the user a fallback. longTimeout picks a 7000 or 2000 wait and changes the failure
 * handling. A long wait that fails shows a dialog offering the last known location or manual
 * search. A short wait that fails shows a message. Success moves the map and, 400 ms later,
 * refreshes the results through ResetFinderRunnable.
 */
package com.zaldalin.fac.finder.views;

import android.app.AlertDialog;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.zaldalin.fac.BaseActivity;
import com.cablevision.optimum.hsf.R;

public class ObtainLocationTask extends AsyncTask<Void, Void, Void> {

    /**
     * Written on the background thread and read in showLocationResult; it stays null when the wait
     * fails or throws.
     */
    public Location location = null;
    public boolean searching = false;
    /**
     * Must be set before execute; it defaults to false, giving the 2000 wait.
     */
    public boolean longTimeout;
    final FinderFragment fragment;

    public ObtainLocationTask(FinderFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Exceptions from waitForLocation are logged and swallowed, leaving location null so the
     * result step takes a failure branch.
     */
    protected Void fetchLocation(Void... params) {

        if (longTimeout){
            try {
                location = fragment.getConnectivityMonitor().waitForLocation(7000L); //7 seconds
            } catch (Exception e) {
                Log.d("FinderFragment", String.valueOf(e.getLocalizedMessage()));
            }
        } else {
            try {
                location = fragment.getConnectivityMonitor().waitForLocation(2000L); //2 seconds
            } catch (Exception e) {
                Log.d("FinderFragment", String.valueOf(e.getLocalizedMessage()));
            }
        }

        return null;
    }

    protected void showLocationResult(Void aVoid) {

        // Only a failed long wait shows a dialog; a failed short wait falls to the message branch
        // below.
        if (longTimeout && location == null) {
            // With no best location at all, only the manual search option is offered.
            if (fragment.getConnectivityMonitor().getBestLocation() == null) {

                fragment.clearPendingDialog();

                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
                builder.setCancelable(false);
                builder.setTitle(R.string.search_title);
                builder.setMessage(R.string.no_location_dialog_nobackup_message);
                builder.setPositiveButton(R.string.dialog_option_enter_search, new OpenSideMenuListener(this));
                builder.create().show();

            } else {

                fragment.clearPendingDialog();

                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
                builder.setCancelable(false);
                builder.setTitle(R.string.search_title);
                builder.setMessage(R.string.no_location_message_last_location_known);
                // The positive button reuses the best location through LastLocationClickListener;
                // the negative button opens search through EnterSearchClickListener.
                builder.setPositiveButton(R.string.dialog_option_last_location, new LastLocationClickListener(this));
                builder.setNegativeButton(R.string.dialog_option_enter_search, new EnterSearchClickListener(this));
                builder.create().show();
            }

        } else {

            if (location != null) {
                fragment.mapFragment.cameraMoving = true;
                fragment.mapFragment.showLocation(location);
                // The 400 ms delay lets the map start moving before ResetFinderRunnable refreshes
                // it and clears cameraMoving.
                new Handler().postDelayed(new ResetFinderRunnable(this), 400L);

            } else {
                fragment.clearPendingDialog();
                fragment.activity.showMessage(fragment.getString(R.string.progress_dialog_unable_to_obtain_users_location));
                ((BaseActivity) fragment.getActivity()).setTabletOrientation();
            }
        }

        ((BaseActivity) fragment.getActivity()).setTabletOrientation();

        super.onPostExecute(aVoid);
    }

    @Override
    protected Void doInBackground(Void... params) {
        return fetchLocation(params);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        showLocationResult(aVoid);
    }

    @Override
    protected void onPreExecute() {
        // searching is set here but is not reset by this class.
        searching = true;

        fragment.showBlockingMessage(fragment.getString(R.string.progress_dialog_obtaining_users_location));
        // The map leaves search mode while the list enters it.
        fragment.mapFragment.setSearchMode(false);
        fragment.listFragment.setSearchMode(true);
        super.onPreExecute();
    }
}
