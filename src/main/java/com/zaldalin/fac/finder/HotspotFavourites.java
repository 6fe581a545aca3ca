/*
 * Combines the FavouritesStore with the library's search to manage favourite hotspots. IDs are
 * stored as decimal strings of hotspot UIDs, made with String.valueOf. Mark and unmark also record
 * the change through AnalyticsLogger. getFavouriteHotspots reads the stored IDs, splits them into
 * batches of at most 50, searches each batch by identifier and merges the result sets into one.
 */
package com.zaldalin.fac.finder;

import android.content.Context;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.utils.analytics.AnalyticsLogger;
import com.zaldalin.hsflibrary.PublicClasses.HSFDataException;
import com.zaldalin.hsflibrary.PublicClasses.HSFNetworkException;
import com.zaldalin.hsflibrary.PublicClasses.HSFSiteException;
import com.zaldalin.hsflibrary.PublicClasses.HSFUpdateException;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFResultSet;
import com.zaldalin.hsflibrary.PublicClasses.SearchException;
import com.zaldalin.hsflibrary.PublicClasses.SearchSource;

import java.util.ArrayList;

public class HotspotFavourites {

    Context context;
    FavouritesStore store;
    /**
     * Joins the results of each non-null set in list order; null sets are skipped.
     */
    private HSFResultSet mergeResultSets(ArrayList<HSFResultSet> mergeThese) {
        HSFResultSet result = new HSFResultSet();

        ArrayList<HSFHotspot> newList = new ArrayList<HSFHotspot>();
        for (HSFResultSet rs : mergeThese) {
            if (rs == null) {
                continue;
            }
            newList.addAll(rs.getResults());
        }

        if (newList != null) {
            result.setResults(newList);
        }
        return result;
    }

    private HSFResultSet searchInBatches(ArrayList<String> hotspotIds, SearchSource searchSource, int maxBatchSize, BaseActivity activity)
            throws LibraryNotReadyException, SearchException, HSFDataException, HSFNetworkException, HSFUpdateException, HSFSiteException {

        //build batches
        int batchNum = 0;
        ArrayList<ArrayList<String>> batches = new ArrayList<ArrayList<String>>(0);
        // Batch 0 is created up front, so an empty ID list still yields one empty batch.
        batches.add(0, new ArrayList<String>());
        try {
            for (int i = 0; i < hotspotIds.size(); i++) {
                if (batches.get(batchNum) != null) {
                    // A new batch starts once the current one is full; for example, 120 IDs with
                    // size 50 give batches of 50, 50 and 20.
                    if (batches.get(batchNum).size() >= maxBatchSize) {
                        batchNum++;
                        batches.add(batchNum, new ArrayList<String>());
                    }
                }
                batches.get(batchNum).add(hotspotIds.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //perform searches
        ArrayList<HSFResultSet> resultSets = new ArrayList<HSFResultSet>();
        HSFResultSet resultSet;
        // One search call per batch; any library exception propagates and skips the remaining
        // batches.
        for (ArrayList<String> idBatch : batches) {
            resultSet = activity.getPublicClasses().searchByIdentifiers(idBatch, searchSource);
            resultSets.add(resultSet);
        }

        return mergeResultSets(resultSets);
    }

//region << Public methods exposed to outside world >>
    public HotspotFavourites(Context context) {
        this.context = context;
        store = new FavouritesStore(this.context);
    }

    public ArrayList<String> getFavouriteIds() {

        return store.getFavouriteIds();
    }

    public ArrayList<HSFHotspot> getFavouriteHotspots(BaseActivity activity, SearchSource searchSource) throws LibraryNotReadyException, SearchException, HSFDataException, HSFNetworkException, HSFUpdateException, HSFSiteException {
        ArrayList<HSFHotspot> results = null;
        ArrayList<String> favouriteIds = getFavouriteIds();
        // With no stored favourites the method returns null, not an empty list.
        if (favouriteIds != null && favouriteIds.size() != 0) {
            HSFResultSet resultSet = searchInBatches(getFavouriteIds(), searchSource, 50, activity);
            if (resultSet != null) {
                results = resultSet.getResults();
            }
            else {
                results = new ArrayList<HSFHotspot>();
            }
        }

        return results;
    }

    public void addFavourite(long hotspotId) {
        store.addFavourite(String.valueOf(hotspotId));
    }

    public boolean isFavourite(HSFHotspot thisItem) {
        return this.isFavouriteId(String.valueOf(thisItem.getUID()));
    }

    public boolean isFavouriteId(String hotspotId) {
        // Reads every stored key on each call and scans them in order.
        return store.getFavouriteIds().contains(hotspotId);
    }

    public void clearFavourites() {
        store.clear();
    }

    public void removeFavourite(long hotspotId) {
        store.removeFavourite(String.valueOf(hotspotId));
    }

    public void markAsFavourite(HSFHotspot hotspot) {
        this.addFavourite(hotspot.getUID());
        AnalyticsLogger.getInstance(this.context).trackFavourite(true);
    }

    public void unmarkAsFavourite(HSFHotspot hotspot) {
        this.removeFavourite(hotspot.getUID());
        AnalyticsLogger.getInstance(this.context).trackFavourite(false);
    }

    public void toggleFavourite(HSFHotspot hotspot) {
        // Toggles by current membership: a favourite is unmarked, anything else is marked, and
        // both paths log to analytics.
        if (this.isFavourite(hotspot) == true) {
            unmarkAsFavourite(hotspot);
        } else {
            markAsFavourite(hotspot);
        }
    }
//endregion
}
