/*
 * Provides a search backend that queries the library's search URL while asking the server to leave
 * out datasets already stored on the device. Each search method builds GET parameters, including a
 * comma-separated list of local dataset IDs read through DatasetFileStore with the context given
 * at construction, and passes them to executeRequest. That method fetches the response, checks the
 * success flag and responseType, and picks a parser for the JSON. Each search reads the dataset
 * store again, so the exclusion list matches the datasets stored at call time.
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
import com.zaldalin.hsflibrary.PrivateClasses.datasets.DatasetFileStore;
import com.zaldalin.hsflibrary.PrivateClasses.search.SearchBackend;
import com.zaldalin.hsflibrary.PrivateClasses.resultparsing.FullHotspotResultParser;
import com.zaldalin.hsflibrary.PrivateClasses.resultparsing.ResultSetParser;
import com.zaldalin.hsflibrary.PrivateClasses.resultparsing.ShortHotspotResultParser;
import com.zaldalin.hsflibrary.PrivateClasses.remote.endpoints.UrlEndpoints;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFDataSet;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFResultSet;

import java.util.ArrayList;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteSearch extends SearchBackend {

    /**
     * Used only to open the DatasetFileStore when the exclusion list is built.
     */
    Context context;
    public RemoteSearch(Context context) {
        this.context = context;
    }

    /**
     * Builds a List of IDs of the stored HSFDataSets to be excluded from server results.
     * @return A String with a comma delimited set of IDs to be excluded
     */
    private String excludedDatasetIds(){
        // The list is rebuilt on every call; with stored IDs 3 and 7 the loop gives "3,7," and the
        // trim below gives "3,7".
        ArrayList<HSFDataSet> allDatasets = new DatasetFileStore(context).listDatasets();
        String exclusionList = new String();
        for(HSFDataSet d : allDatasets) {
            exclusionList = exclusionList.concat(d.getDatasetID() + ",");
        }
        // Checking the size keeps substring from running on an empty string when no datasets are
        // stored, so the result is then an empty exclusion list.
        if(allDatasets.size() > 0){
            exclusionList = exclusionList.substring(0, exclusionList.length()-1); //remove the last trailing comma
        }
        return exclusionList;
    }

    /**
     * Same mapping as in OnlineGeocoder: FULL_DATA uses the full parser, SHORT_DATA and NO_RESULTS
     * the short one, and anything else yields null.
     */
    private ResultSetParser createResponseParser(String responseType){
        ResultSetParser parser = null;
        if(responseType.equals(FULL_DATA)){
            parser = new FullHotspotResultParser();
        } else if (responseType.equals(SHORT_DATA) || responseType.equals(NO_RESULTS)){
            parser = new ShortHotspotResultParser();
        }
        return parser;
    }

    /**
     * Unlike OnlineGeocoder's version, only JSONException is converted to
     * INVALID_RESPONSE_FROM_SERVER; the LibraryExceptions thrown inside the try and any runtime
     * exception from parsing pass out unchanged.
     */
    private HSFResultSet executeRequest(Properties getParams) throws LibraryException {
        HSFResultSet newResultSet = null;
            HttpResponseWrapper responseWrapper = HttpHelper.executeWithTimeout(UrlEndpoints.getSearchUrl(),getParams, 15000L);
            // A null wrapper or a blank body fails as URL_DATA_FETCH_ERROR before any JSON is
            // read.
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

                    // Checked before a parser is chosen, so an over-large result is reported as
                    // TOO_MANY_RESULTS_INTERNAL instead of being parsed.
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
                throw new LibraryException(ErrorCode.INVALID_RESPONSE_FROM_SERVER, "Server returned invalid response");
            }
        return newResultSet;
    }

    @Override
    public HSFResultSet searchWithinCoords(Location topRight, Location bottomLeft) throws LibraryException {

        // topRight supplies the ne corner and bottomLeft the sw corner, each sent as "lat,lng"; a
        // corner at 40.7, -74.0 becomes "40.7,-74.0".
        String sw = bottomLeft.getLatitude() + "," + bottomLeft.getLongitude();
        String ne = topRight.getLatitude() + "," + topRight.getLongitude();
        Properties gets = new Properties();
        gets.put("api_key", ApiKeyProvider.getInstance().getApiKey());
        gets.put("requestType", BOUNDS_REQUEST);
        gets.put("sw", sw);
        gets.put("ne", ne);
        gets.put("limit", "10000");
        gets.put("api_version", "1.1");
        // The IDs of datasets stored on the device, so the server can leave them out; the value is
        // empty when none are stored.
        gets.put("excludeDS", excludedDatasetIds());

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
        gets.put("excludeDS", excludedDatasetIds());

        return executeRequest(gets);

    }

    @Override
    public HSFResultSet searchByIdentifiers(ArrayList<String> Uids) throws LibraryException {

        Properties gets = new Properties();
        gets.setProperty("api_key", ApiKeyProvider.getInstance().getApiKey());
        gets.setProperty("requestType", UIDS_REQUEST);
        gets.setProperty("api_version", "1.1");
        gets.put("excludeDS", excludedDatasetIds());

        String uids = "";

        for (String uid : Uids) {
            uids = uids.concat(uid+",");
        }
        // Requires a non-empty list: every ID is followed by a comma and the final character is
        // dropped, so [x] gives "x," and then "x".
        uids = uids.substring(0, uids.length()-1);

        gets.setProperty("uids", uids);
        gets.setProperty("limit", "10000");

        return executeRequest(gets);
    }
}
