/*
 * Abstract base for the search sources, with four search methods for a bounding box, a term, a
 * list of identifiers and geographic locations. Each default body throws AbstractMethodError, so a
 * subclass must override every method it supports. The HSFLibrary search methods catch that error
 * and turn it into a SearchException or a GeoSearchException. The protected string constants are
 * shared with subclasses for request modes and response kinds.
 */
package com.zaldalin.hsflibrary.PrivateClasses.search;

import android.content.Context;
import android.location.Location;

import com.zaldalin.hsflibrary.PrivateClasses.LibraryException;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFGeoLocation;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFResultSet;

import java.util.ArrayList;

public abstract class SearchBackend {

    protected static String MODE_ONE = "1";
    protected static String MODE_TWO = "2";
    protected static String MODE_THREE = "3";

    /**
     * The request kinds reuse the mode strings, so BOUNDS_REQUEST is "1", TERM_REQUEST is "2" and
     * UIDS_REQUEST is "3".
     */
    protected static String BOUNDS_REQUEST = MODE_ONE;
    protected static String TERM_REQUEST = MODE_TWO;
    protected static String UIDS_REQUEST = MODE_THREE;

    protected static String FULL_DATA = "fullData";

    protected static String SHORT_DATA = "shortData";

    protected static String TOO_MANY = "tooMany";

    protected static String NO_RESULTS = "noResults";

    /**
     * The two locations mark the box by its top-left and bottom-right corners.
     */
    public HSFResultSet searchWithinCoords(Location topLeftLocation, Location bottomRightLocation) throws LibraryException {
        throw new AbstractMethodError("You must override getSitesWithinCoords in a subclass");
    }

    public HSFResultSet searchByTerm(String term) throws LibraryException {
        throw new AbstractMethodError("You must override getSitesBySearchTerm in a subclass");
    }

    public HSFResultSet searchByIdentifiers(ArrayList<String> uniqueIdentifiers) throws LibraryException {
        throw new AbstractMethodError("You must override getSitesFromListOfIdentifiers in a subclass");
    }

    /**
     * HSFLibrary passes its own arguments here in a different order: placesApiKey in the
     * localityId slot and languageCode in the metaDatabasePath slot.
     */
    public ArrayList<HSFGeoLocation> searchGeoLocations(String term, Location location, String localityId, Context appContext, String metaDatabasePath) throws LibraryException {
        throw new AbstractMethodError("You must override getGeoLocationsForSearchTerm in a subclass");
    }

}
