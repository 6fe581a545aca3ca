/*
 * Fetches the list of downloadable datasets from the discover endpoint and turns the JSON reply
 * into HSFDataSet objects. fetchDatasetList sends the API key, the API version and an optional
 * fts3 flag, then checks that the body is present and that the "success" flag is true. It then
 * passes the reply to parseDatasetList, which reads the shared base URL and calls parseDataset
 * once per file entry. Transport problems, a false success flag and malformed JSON each surface as
 * a LibraryException with its own error code.
 */
package com.zaldalin.hsflibrary.PrivateClasses.c.json;

import com.zaldalin.hsflibrary.PrivateClasses.ErrorCode;
import com.zaldalin.hsflibrary.PrivateClasses.LibraryException;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.keys.ApiKeyProvider;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.util.BlankStrings;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.util.HttpHelper;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.util.HttpResponseWrapper;
import com.zaldalin.hsflibrary.PrivateClasses.remote.endpoints.UrlEndpoints;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFDataSet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DatasetListFetcher {

    /**
     * Entries are returned in server order, and an empty fileList gives an empty list; a missing
     * or mistyped key in any one entry throws JSONException and aborts the whole list instead of
     * skipping that entry.
     */
    private ArrayList<HSFDataSet> parseDatasetList(JSONObject response) throws JSONException {
        ArrayList<HSFDataSet> data = new ArrayList<>();


        JSONObject results = response.getJSONObject("results");
        String baseUrl = results.getString("baseURL");


        JSONArray fileList = results.getJSONArray("fileList");
        int size = fileList.length();


        String filePath;
        HSFDataSet dataset;
        for (int i = 0; i < size; i++) {
            JSONObject element = fileList.getJSONObject(i);
            dataset = this.parseDataset(element);
            // The download path is the base URL and the entry's name joined by one slash, so a
            // base of "base" and a name of "a.sqlite" give "base/a.sqlite".
            filePath = baseUrl + "/" + dataset.getFileName();
            dataset.setDownloadPath(filePath);
            data.add(dataset);

        }
        return data;
    }


    /**
     * Every key except "description" is read with a throwing getter, so it must be present and of
     * the right type; optString turns a missing description into an empty string.
     */
    private HSFDataSet parseDataset(JSONObject element) throws JSONException {
        HSFDataSet dataset = new HSFDataSet();
        dataset.setTitle(element.getString("title"));
        dataset.setDatasetID(element.getString("id"));
        dataset.setFileName(element.getString("name"));
        dataset.setFileSize(element.getLong("fileSize"));
        dataset.setTransferSize(element.getInt("txSize"));
        dataset.setLastUpdated(element.getInt("lastUpdated"));
        dataset.setIsMetaDataset(element.getBoolean("isMeta"));
        dataset.setSubtitle(element.optString("description"));
        return dataset;
    }


    /**
     * When isFts3 is false, the fts3 parameter is left out entirely rather than sent as "0".
     */
    public ArrayList<HSFDataSet> fetchDatasetList(boolean isFts3) throws LibraryException {
        String apiKey;
        String request;


        String fts3;

        Properties parameters = new Properties();

        String APIversion = "1.1";


        apiKey = ApiKeyProvider.getInstance().getApiKey();
        parameters.setProperty("api_key", apiKey);
        parameters.setProperty("api_version", APIversion);
        if (isFts3) {
            fts3 = "1";
            parameters.setProperty("fts3", fts3);
        }


        request = UrlEndpoints.getDiscoverUrl();
        HttpResponseWrapper httpResponse;

        try {
            httpResponse = HttpHelper.execute(request, parameters, 30000, true);
            // A null wrapper and a blank body are both reported as fetch errors before any JSON
            // parsing is attempted.
            if (httpResponse == null || BlankStrings.isAnyBlank(httpResponse.getBody())) {
                throw new LibraryException(ErrorCode.URL_DATA_FETCH_ERROR, "Could not fetch data from URL");
            }

            JSONObject response;
            try {
                response = httpResponse.getJson();
                // A reply without a "success" key throws JSONException here and is reported as an
                // invalid response, not as success=false.
                boolean success = response.getBoolean("success");
                if (!success) {
                    throw new LibraryException(ErrorCode.JSON_RETURNED_SUCCESS_FALSE, "Server returned JSON with 'Success = FALSE'");
                }

                return parseDatasetList(response);

            } catch (JSONException e) {
                // This catches JSON errors from parsing, from the success check and from any
                // dataset entry, and adds the parser's message to the error.
                throw new LibraryException(ErrorCode.INVALID_RESPONSE_FROM_SERVER, "Server returned invalid response " + e.getLocalizedMessage());
            }

        } catch (IOException e) {
            throw new LibraryException(ErrorCode.URL_DATA_FETCH_ERROR, "Could not fetch data from URL, Error: " + e.getLocalizedMessage());
        }
    }
}
