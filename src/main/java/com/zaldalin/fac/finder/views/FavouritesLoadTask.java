/*
 * Loads the favourite hotspots in three AsyncTask steps. onPreExecute reads the activity and picks
 * the search source on the UI thread. doInBackground fetches the hotspots and, after a combined
 * search, prunes stale favourites. onPostExecute stores the result on the fragment and refreshes
 * its list. A failure is logged and delivered as null.
 */
package com.zaldalin.fac.finder.views;

import android.os.AsyncTask;
import android.util.Log;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.settings.SettingsManager;
import com.zaldalin.fac.utils.networking.AsyncConnectionCheck;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;
import com.zaldalin.hsflibrary.PublicClasses.SearchSource;

import java.util.ArrayList;

/**
 * Looks the favourite ids up (online as well when allowed and connected) and shows the hotspots.
 */
class FavouritesLoadTask extends AsyncTask<Void, Void, ArrayList<HSFHotspot>> {

    final FavouriteFragment fragment;
    /**
     * source and activity are set in onPreExecute and read in doInBackground; AsyncTask runs these
     * in that order.
     */
    private SearchSource source;
    private BaseActivity activity;

    FavouritesLoadTask(FavouriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        activity = (BaseActivity) fragment.getActivity();
        // Both conditions must hold for SSCombined. Online search turned off in settings, or no
        // connection, leaves only the installed datasets.
        source = SettingsManager.getInstance(activity).isAllowOnlineSearch()
                && AsyncConnectionCheck.getInstance(activity.getApplicationContext()).isStateConnected()
                ? SearchSource.SSCombined : SearchSource.SSInstalledDatasets;
    }

    @Override
    protected ArrayList<HSFHotspot> doInBackground(Void... params) {
        try {
            ArrayList<HSFHotspot> hotspots = fragment.favouritesStore.getFavouriteHotspots(activity, source);
            // After an online lookup, favourites the service no longer returns are removed.
            if (source == SearchSource.SSCombined)
                fragment.removeStaleFavourites();
            return hotspots;
        } catch (Exception e) {
            Log.e("FavouritesLoadTask", "Favourites lookup failed", e);
            // This null still reaches onPostExecute and replaces fragment.hotspots, which is why
            // other code checks hotspots for null.
            return null;
        }
    }

    @Override
    protected void onPostExecute(ArrayList<HSFHotspot> result) {
        // The fragment's view is null once it has been torn down, and the result is then dropped
        // without touching the fragment.
        if (fragment.getView() != null) {
            fragment.hotspots = result;
            fragment.refreshList();
        }
    }
}
