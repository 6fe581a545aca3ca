/*
 * Provides a search backend that queries the library's search URL without excluding any stored
 * datasets, and adds online geocoding of free-text addresses. The three search methods each build
 * a Properties set of GET parameters and pass it to executeRequest, which fetches the response,
 * checks its success flag and responseType, and hands the JSON to a matching parser.
 * searchGeoLocations instead clears the shared results field, runs a GeocodeTask on a
 * single-thread executor that writes that field, waits for it, and only then reads it.
 */
package com.zaldalin.hsflibrary.PrivateClasses.geocoding;

import android.content.Context;
import android.location.Location;

import com.zaldalin.hsflibrary.PrivateClasses.ErrorCode;
import com.zaldalin.hsflibrary.PrivateClasses.LibraryException;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.util.HttpHelper;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.util.BlankStrings;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.util.HttpResponseWrapper;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.keys.ApiKeyProvider;
import com.zaldalin.hsflibrary.PrivateClasses.search.SearchBackend;
import com.zaldalin.hsflibrary.PrivateClasses.resultparsing.FullHotspotResultParser;
import com.zaldalin.hsflibrary.PrivateClasses.resultparsing.ResultSetParser;
import com.zaldalin.hsflibrary.PrivateClasses.resultparsing.ShortHotspotResultParser;
import com.zaldalin.hsflibrary.PrivateClasses.remote.endpoints.UrlEndpoints;
import com.zaldalin.hsflibrary.PrivateClasses.executor.TaskExecutor;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFGeoLocation;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFResultSet;

import java.util.ArrayList;
import java.util.Properties;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlineGeocoder extends SearchBackend {

    public OnlineGeocoder() {}

    /**
     * Written by GeocodeTask on its worker thread and read by searchGeoLocations once future.get()
     * returns; null means geocoding failed.
     */
    ArrayList<HSFGeoLocation> results = new ArrayList<HSFGeoLocation>();

    /**
     * Maps the server's responseType to a parser: FULL_DATA gets the full parser, SHORT_DATA and
     * NO_RESULTS share the short one, and any other value yields null.
     */
    private ResultSetParser createResponseParser(String responseType) {
        ResultSetParser parser = null;
        if (responseType.equals(FULL_DATA)) {
            parser = new FullHotspotResultParser();
        } else if (responseType.equals(SHORT_DATA) || responseType.equals(NO_RESULTS)) {
            parser = new ShortHotspotResultParser();
        }
        return parser;
    }

    private HSFResultSet executeRequest(Properties getParams) throws LibraryException {
        HSFResultSet newResultSet = null;

            // A null wrapper or a blank body is treated as a failed fetch before any JSON is read.
            HttpResponseWrapper responseWrapper = HttpHelper.executeWithTimeout(UrlEndpoints.getSearchUrl(), getParams, 15000L);
            if (responseWrapper == null || BlankStrings.isAnyBlank(responseWrapper.getBody())) {
                throw new LibraryException(ErrorCode.URL_DATA_FETCH_ERROR, "Could not fetch data from URL");
            }
            try {
                JSONObject json = responseWrapper.getJson();

                //check return value of JSON
                boolean success = json.getBoolean("success");
                if (success) {
                    //Get the response Type and create the appropriate parser
                    String responseType = json.getJSONObject("results").getString("responseType");

                    // TOO_MANY is checked before a parser is chosen, so such a response is
                    // reported as TOO_MANY_RESULTS_INTERNAL instead of being parsed.
                    if (responseType.equals(TOO_MANY)) {
                        throw new LibraryException(ErrorCode.TOO_MANY_RESULTS_INTERNAL, "Server returned too many results, please narrow search bounds");
                    }

                    ResultSetParser parser = createResponseParser(responseType);

                    //Parse JSON data into HSFObjects
                    newResultSet = parser.parseResultSet(json);
                } else {
                    throw new LibraryException(ErrorCode.JSON_RETURNED_SUCCESS_FALSE, "Server returned JSON with 'Success = FALSE'");
                }
            } catch (JSONException jsonE) {
                jsonE.printStackTrace();
                throw new LibraryException(ErrorCode.INVALID_RESPONSE_FROM_SERVER, "Server returned invalid response");
            } catch (LibraryException e) {
                // Rethrown as is so that the TOO_MANY_RESULTS_INTERNAL and
                // JSON_RETURNED_SUCCESS_FALSE errors above are not rewritten by the catch-all
                // below; this catch has to stay ahead of the Exception catch.
                throw e;
            } catch (Exception e) {
                // Any other exception thrown while reading or parsing the JSON is reported as an
                // invalid server response.
                e.printStackTrace();
                throw new LibraryException(ErrorCode.INVALID_RESPONSE_FROM_SERVER, "Server returned invalid response");
            }
        return newResultSet;
    }

    @Override
    public HSFResultSet searchWithinCoords(Location neLocation, Location swLocation) throws LibraryException {

        // Corners are sent as "lat,lng" strings; a south-west corner at latitude 51.5 and
        // longitude -0.12 becomes "51.5,-0.12".
        String southWest = swLocation.getLatitude() + "," + swLocation.getLongitude();
        String northEast = neLocation.getLatitude() + "," + neLocation.getLongitude();

        Properties gets = new Properties();
        gets.put("api_key", ApiKeyProvider.getInstance().getApiKey());
        gets.put("api_version", "1.1");
        gets.put("requestType", BOUNDS_REQUEST);
        gets.put("sw", southWest);
        gets.put("ne", northEast);
        gets.put("limit", "10000");
        // excludeDS is sent empty here, unlike RemoteSearch, which fills it with the IDs of
        // datasets stored on the device.
        gets.put("excludeDS", "");

        return executeRequest(gets);
    }

    @Override
    public HSFResultSet searchByTerm(String term) throws LibraryException {
        Properties gets = new Properties();
        gets.setProperty("api_key", ApiKeyProvider.getInstance().getApiKey());
        gets.setProperty("requestType", TERM_REQUEST);
        gets.setProperty("searchTerm", term);
        gets.setProperty("limit", "10000");
        gets.setProperty("api_version", "1.1");
        gets.put("excludeDS", "");

        return executeRequest(gets);

    }

    @Override
    public HSFResultSet searchByIdentifiers(ArrayList<String> Uids) throws LibraryException {
        Properties gets = new Properties();
        gets.setProperty("api_key", ApiKeyProvider.getInstance().getApiKey());
        gets.setProperty("requestType", UIDS_REQUEST);
        gets.setProperty("api_version", "1.1");
        gets.put("excludeDS", "");

        String uids = "";

        for (String uid : Uids) {
            uids = uids.concat(uid + ",");
        }
        // Requires at least one identifier: each ID is followed by a comma and the last character
        // is cut off, so [a, b] becomes "a,b," and then "a,b".
        uids = uids.substring(0, uids.length() - 1);

        gets.setProperty("uids", uids);
        gets.setProperty("limit", "10000");

        return executeRequest(gets);
    }

    @Override
    public ArrayList<HSFGeoLocation> searchGeoLocations(String address, Location centerPoint, String country, Context context,
                                                        String radius) throws LibraryException {

        // Cleared first so that a task which never assigns a value leaves null, which the check
        // below turns into GEOCODING_SERVICE_FAILED.
        results = null;

        // The radius argument is passed as the task's region, which GeocodeTask forwards to the
        // place text search.
        Runnable task = new GeocodeTask(this, address, centerPoint, country, radius, context);

        ExecutorService executor = TaskExecutor.getInstance().newSingleThreadExecutor();
        Future<?> future = executor.submit(task);
        // shutdown() stops new submissions but lets the task already submitted run, so the
        // executor's thread ends once the task completes.
        executor.shutdown();
        try {
            // Blocks until the task finishes; its completion makes the worker's write to results
            // visible here. InterruptedException and ExecutionException are caught without action,
            // leaving the outcome to the null check.
            future.get();
        } catch (InterruptedException e) {
        } catch (ExecutionException e) { }

        if (results == null) {
            throw new LibraryException(ErrorCode.GEOCODING_SERVICE_FAILED, "Unable to find results using Online Geocoding Methods");
        }
        return results;

    }
}
