/*
 * Runs hotspot and geolocation searches against the offline datasets installed on the device. Each
 * method first asks the metadata database whether any dataset is attached, and throws
 * OFFLINE_DATASETS_NOT_INSTALLED_INTERNAL if none is. The combined search does not raise that
 * error on its own. Otherwise the method builds a new OfflineSearchEngine and passes it the query
 * together with the stored context.
 */
package com.zaldalin.hsflibrary.PrivateClasses.search.offline;

import android.content.Context;
import android.location.Location;

import com.zaldalin.hsflibrary.PrivateClasses.ErrorCode;
import com.zaldalin.hsflibrary.PrivateClasses.LibraryException;
import com.zaldalin.hsflibrary.PrivateClasses.metadata.MetaDatabaseHelper;
import com.zaldalin.hsflibrary.PrivateClasses.metadata.engine.OfflineSearchEngine;
import com.zaldalin.hsflibrary.PrivateClasses.search.SearchBackend;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFGeoLocation;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFResultSet;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Search engine for offline datasets
 */
public class InstalledSearch extends SearchBackend {

    /**
     * Context stored at construction. Every method, searchGeoLocations included, uses this one for
     * both the dataset check and the engine call.
     */
    private Context context;

    public InstalledSearch(Context context) {
        this.context = context;
    }

    /**
     * Resolve resource and perform search for hotspots
     * @param topLeftCorner top left corner for queried polygon
     * @param bottomRightCorner bottom right corner for queried polygon
     * @return result set with hs within queried area
     */
    @Override
    public HSFResultSet searchWithinCoords(Location topLeftCorner, Location bottomRightCorner) throws LibraryException {
        // The check runs before an engine is built, so the engine is reached only when at least
        // one dataset is attached.
        if (!MetaDatabaseHelper.getInstance(context).hasAttachedDatasets()) {
            throw new LibraryException(ErrorCode.OFFLINE_DATASETS_NOT_INSTALLED_INTERNAL, "No Offline Datasets are installed");
        }

        OfflineSearchEngine search_engine = new OfflineSearchEngine();
        return search_engine.searchWithinCoords(topLeftCorner, bottomRightCorner, context);
    }

    @Override
    public HSFResultSet searchByTerm(String term) throws LibraryException {
        if (!MetaDatabaseHelper.getInstance(context).hasAttachedDatasets()) {
            throw new LibraryException(ErrorCode.OFFLINE_DATASETS_NOT_INSTALLED_INTERNAL, "No Offline Datasets are installed");
        }

        OfflineSearchEngine search_engine = new OfflineSearchEngine();
        // A new engine is created per call, and no state is kept between searches.
        return search_engine.searchByTerm(term, context);
    }

    @Override
    public HSFResultSet searchByIdentifiers(ArrayList<String> identifiers) throws LibraryException {
        if (!MetaDatabaseHelper.getInstance(context).hasAttachedDatasets()) {
            throw new LibraryException(ErrorCode.OFFLINE_DATASETS_NOT_INSTALLED_INTERNAL, "No Offline Datasets are installed");
        }

        OfflineSearchEngine search_engine = new OfflineSearchEngine();
        return search_engine.searchByIdentifiers(identifiers, context);
    }

    @Override
    public ArrayList<HSFGeoLocation> searchGeoLocations(String term, Location location, String mcc, Context context, String country_code) throws LibraryException{
        if (!MetaDatabaseHelper.getInstance(this.context).hasAttachedDatasets()) {
            throw new LibraryException(ErrorCode.OFFLINE_DATASETS_NOT_INSTALLED_INTERNAL, "No Offline Datasets are installed");
        }

        OfflineSearchEngine search_engine = new OfflineSearchEngine();
        ArrayList<HSFGeoLocation> results = search_engine.searchGeoLocations(term, this.context);
        //Remove placemarks from results.
        Iterator<HSFGeoLocation> rit = results.iterator();
        while(rit.hasNext()) rit.next().setPlacemark(null);
        // Placemarks are cleared in place on the list the engine returned, so the caller gets the
        // same objects with their placemark set to null. An empty list is returned unchanged.
        return results;
    }

}
