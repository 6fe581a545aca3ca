/*
 * Answers each search by querying the installed offline datasets first and then the remote
 * service. Each side's result or LibraryException is collected, so a failure on one side does not
 * stop the other. resolveResults then decides the outcome: a too-many-results error from either
 * side is rethrown, and otherwise both result lists are merged. Errors are raised only when the
 * merge is empty. Offline hotspots come before online ones in the merged list, and no duplicates
 * are removed.
 */
package com.zaldalin.hsflibrary.PrivateClasses.search.combined;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import com.zaldalin.hsflibrary.PrivateClasses.ErrorCode;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.ConnectionCheck.ConnectionCheck;
import com.zaldalin.hsflibrary.PrivateClasses.LibraryException;
import com.zaldalin.hsflibrary.PrivateClasses.geocoding.RemoteSearch;
import com.zaldalin.hsflibrary.PrivateClasses.search.SearchBackend;
import com.zaldalin.hsflibrary.PrivateClasses.search.offline.InstalledSearch;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFResultSet;

import java.util.ArrayList;

/**
 * Combinds online and offline search results
 */
public class CombinedSearch extends SearchBackend {

    /**
     * Passed to the engines built on each call and used for the connectivity check when an online
     * error must be raised.
     */
    private Context context;

    public CombinedSearch(Context context) {
        this.context = context;
    }



    @Override
    public HSFResultSet searchWithinCoords(Location topLeftCorner, Location bottomRightCorner) throws LibraryException {

        HSFResultSet offline_results = null;
        HSFResultSet online_results = null;

        LibraryException offline_exception = null;
        LibraryException online_exception = null;

        // A new engine is built on every call, and a failure here is only stored, so the online
        // search still runs.
        InstalledSearch installed_engine = new InstalledSearch(context);
        //try offline search first
        try {
            offline_results = installed_engine.searchWithinCoords(topLeftCorner, bottomRightCorner);
        } catch (LibraryException e) {
            offline_exception = e;
        }


        RemoteSearch online_engine = new RemoteSearch(context);

        try {
            online_results = online_engine.searchWithinCoords( topLeftCorner, bottomRightCorner);
        } catch (LibraryException e) {
            online_exception = e;
        } catch (OutOfMemoryError e) {
            online_exception = new LibraryException(ErrorCode.INVALID_RESPONSE_FROM_SERVER, "Ran out of memory during search");
        }

        return resolveResults(offline_exception, offline_results, online_exception, online_results);
    }

    @Override
    public HSFResultSet searchByTerm(String term) throws LibraryException {
        LibraryException offline_exception = null;
        LibraryException online_exception = null;

        HSFResultSet offline_results = null;
        HSFResultSet online_results = null;

        InstalledSearch installed_engine = new InstalledSearch(context);
        //try offline search first
        try {
            offline_results = installed_engine.searchByTerm(term);
        } catch (LibraryException e) {
            offline_exception = e;

        }


        RemoteSearch online_engine = new RemoteSearch(context);

        try {
            online_results = online_engine.searchByTerm(term);
        } catch (LibraryException e) {
            online_exception = e;
        }

        return resolveResults(offline_exception, offline_results, online_exception, online_results);
    }

    @Override
    public HSFResultSet searchByIdentifiers(ArrayList<String> identifiers) throws LibraryException {
        LibraryException offline_exception = null;
        LibraryException online_exception = null;

        HSFResultSet offline_results = null;
        HSFResultSet online_results = null;

        InstalledSearch installed_engine = new InstalledSearch(context);
        //try offline search first
        try {
            offline_results = installed_engine.searchByIdentifiers(identifiers);
        } catch (LibraryException e) {
            offline_exception = e;

        }


        RemoteSearch online_engine = new RemoteSearch(context);

        try {
            online_results = online_engine.searchByIdentifiers(identifiers);
        } catch (LibraryException e) {
            online_exception = e;
        }

        return resolveResults(offline_exception, offline_results, online_exception, online_results);
    }

    /**
     * Online too-many-results is checked before offline, so when both sides report it the online
     * exception is thrown. Example: offline throws OFFLINE_DATASETS_NOT_INSTALLED_INTERNAL and
     * online returns 3 hotspots. The merge then holds 3 hotspots, which are returned, and the
     * offline error is dropped.
     */
    private HSFResultSet resolveResults(LibraryException offline_ex,
                                        HSFResultSet offline_result,
                                        LibraryException online_ex,
                                        HSFResultSet online_result ) throws LibraryException {

        if (online_ex != null) {
            if (online_ex.getErrorCode() == ErrorCode.TOO_MANY_RESULTS_INTERNAL) {
                Log.d("HSFLibrary", "online error");
                throw  online_ex;
            }

        }

        if (offline_ex != null) {
            if (offline_ex.getErrorCode() == ErrorCode.TOO_MANY_RESULTS_INTERNAL) {
                Log.d("HSFLibrary", "offline error");
                throw offline_ex;
            }
        }

        HSFResultSet temp_final_container= mergeResultSets(online_result, offline_result);

        // Errors matter only when nothing was found; a non-empty merge is returned even if one
        // side failed.
        if (temp_final_container.getCount() == 0){
            if (offline_ex != null || online_ex != null) {

                LibraryException to_throw = null;

                if (offline_ex != null) {
                    // A missing-datasets error on its own is never raised. With no datasets
                    // installed and an online search that succeeds with no hits, the caller gets
                    // an empty set rather than an error.
                    if (offline_ex.getErrorCode() != ErrorCode.OFFLINE_DATASETS_NOT_INSTALLED_INTERNAL)
                        to_throw = offline_ex;
                }

                // an online failure takes precedence over the offline one
                if (online_ex != null) {
                    // When the device reports no connection, the remote error is replaced by a
                    // connection-unavailable error, whatever its original code was.
                    if (!ConnectionCheck.getInstance(context).isConnected()) {
                        online_ex = new LibraryException(ErrorCode.INTERNET_CONNECTION_UNAVALIABLE,
                                "Internet Conenction uavalilabe");
                    }
                    to_throw = online_ex;
                }

                // to_throw stays null when the only error is the offline missing-datasets one, and
                // the empty set is then returned.
                if (to_throw != null) {
                    throw to_throw;
                }
            }
        }

        return temp_final_container;
    }



    /**
     * A null argument, meaning that side failed, adds nothing to the list. With both null the
     * returned set holds no hotspots, which leads resolveResults to look at the errors.
     */
    private HSFResultSet mergeResultSets(HSFResultSet online_result,
                                          HSFResultSet offline_result) {

        ArrayList<HSFHotspot> final_results = new ArrayList<HSFHotspot>();

        if (offline_result != null)
            final_results.addAll(offline_result.getResults());

        if(online_result != null)
            final_results.addAll(online_result.getResults());

        HSFResultSet to_return = new HSFResultSet();
        to_return.setResults(final_results);

        return to_return;
    }


}
