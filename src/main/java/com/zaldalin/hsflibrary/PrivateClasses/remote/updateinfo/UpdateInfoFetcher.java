/*
 * Asks the data server how many updates exist for the datasets stored on the device, and how large
 * they are. buildFileInfoJson turns the datasets listed by DatasetFileStore into a JSON array of
 * file_id and last_update pairs. fetchUpdateInfo sends that array with the API key, api_version
 * 1.1 and an optional fts3 flag to the listUpdates URL. It then sums resultCount and txSize over
 * the returned results into an HSFUpdateInfo, and raises a LibraryException with an ErrorCode for
 * each kind of failure.
 */
package com.zaldalin.hsflibrary.PrivateClasses.remote.updateinfo;

import android.content.Context;

import com.zaldalin.hsflibrary.PrivateClasses.ErrorCode;
import com.zaldalin.hsflibrary.PrivateClasses.LibraryException;
import com.zaldalin.hsflibrary.PrivateClasses.remote.endpoints.UrlEndpoints;
import com.zaldalin.hsflibrary.PrivateClasses.datasets.DatasetFileStore;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.keys.ApiKeyProvider;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.util.BlankStrings;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.util.HttpHelper;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.util.HttpResponseWrapper;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFDataSet;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFUpdateInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateInfoFetcher
{
    /**
     * Used to open the DatasetFileStore when the manifest is built.
     */
    Context context;

    public UpdateInfoFetcher(Context c)
    {
        this.context = c;
    }
	
    /**
	 * Create JSON which contains the local file information that needs to be verified
	 */
	private String buildFileInfoJson()
	{
		DatasetFileStore data = new DatasetFileStore(context);
		ArrayList<HSFDataSet> datasets = data.listDatasets();
		
		JSONArray manifest = new JSONArray();
		
		for(HSFDataSet set : datasets)
		{
			JSONObject object = new JSONObject();
			try
			{
				// A dataset whose ID is not an integer string, or whose entry fails to build, is
				// skipped silently because manifest.put comes last in the try. An empty store
				// yields "[]".
				object.put("file_id", Integer.parseInt(set.getDatasetID()));
				object.put("last_update", set.getLastUpdated());
				manifest.put(object);
			}
			catch(NumberFormatException e) {}
			catch (JSONException e) {}
		}
		
		return manifest.toString();
	}

    /**
     * Check to see if there are updates to the local datasets avaliable
     * @param fts3Enabled Whether the request asks for FTS3 data
     * @return Information about the updates avaliable
     */
    public HSFUpdateInfo fetchUpdateInfo(boolean fts3Enabled) throws LibraryException
    {
        Properties params = new Properties();

        ApiKeyProvider apiProvider = ApiKeyProvider.getInstance();
        params.setProperty("api_key", apiProvider.getApiKey());
        params.setProperty("file_info", buildFileInfoJson());
		params.setProperty("api_version", "1.1");
		
		if(fts3Enabled)
			params.setProperty("fts3", "1");

        try
        {
            HttpResponseWrapper response = HttpHelper.execute(UrlEndpoints.getListUpdatesUrl(), params, 15000, true);
            // A null response or a blank body counts as a fetch failure, not as an invalid
            // response.
            if (response == null || BlankStrings.isAnyBlank(response.getBody()))
            {
                throw new LibraryException(ErrorCode.URL_DATA_FETCH_ERROR, "Could not fetch data from URL");
            }

            try
            {
                JSONObject json = response.getJson();
                // A missing or non-boolean success field throws JSONException and ends as
                // INVALID_RESPONSE_FROM_SERVER.
                if (!json.getBoolean("success"))
                {
                    String errorString = json.optString("error");
                    // optString turns a JSON null error into the text "null", so that text is
                    // excluded to reach the unknown-error branch.
                    if((errorString != null) && !errorString.equals("null"))
                    {
                        throw new LibraryException(ErrorCode.SERVER_RETURNED_ERROR, "Server returned error : " + errorString);
                    }
                    else
                    {
                        throw new LibraryException(ErrorCode.INVALID_RESPONSE_FROM_SERVER, "Server returned JSON with 'Success = FALSE', Unknown error");
                    }
                }

				JSONArray results = json.getJSONArray("results");
				int totalUpdateCount = 0;
				int totalEstimatedDownloadSize = 0;
				for(int i = 0; i < results.length(); i++)
				{
					JSONObject resultObject = results.getJSONObject(i);
					// A non-integer count raises NumberFormatException, which fails the whole call
					// as an invalid response.
					totalUpdateCount += Integer.parseInt(resultObject.getString("resultCount"));
					if(!BlankStrings.isAnyBlank(resultObject.optString("txSize")))
					{
						// We try to first parse as an integer, then if that fails we try to parse as a float
						
						try
						{
							// On the float path the compound assignment narrows the sum back to
							// int and drops the fraction, so a total of 1000 plus "1536.7" gives
							// 2536. If the float parse also fails, its NumberFormatException
							// escapes the catch and becomes an invalid-response error.
							totalEstimatedDownloadSize += Integer.parseInt(resultObject.getString("txSize"));
						}
						catch(Exception e)
						{
							// Fall back to parsing as a float
							totalEstimatedDownloadSize += Math.abs(Float.parseFloat(resultObject.getString("txSize")));
						}
					}
				}

                    HSFUpdateInfo info = new HSFUpdateInfo();
                    
					info.setNumberOfUpdatesAvailable(totalUpdateCount);
					
					// Casting before dividing keeps fractions: 524288 bytes gives 0.5 MB, not 0,
					// and 3145728 gives 3.0.
					float sizeInMb = (float)totalEstimatedDownloadSize / (float)(1024 * 1024);
					info.setTotalEstimatedDownloadSize(sizeInMb);
					
                    return info;
            }catch(JSONException  e){
                throw new LibraryException(ErrorCode.INVALID_RESPONSE_FROM_SERVER, "Server returned invalid response");
            }
            catch(NumberFormatException e)
            {
                throw new LibraryException(ErrorCode.INVALID_RESPONSE_FROM_SERVER, "Server returned invalid response");
            }
        }
        catch(IOException e)
        {
            throw new LibraryException(ErrorCode.URL_DATA_FETCH_ERROR, "Could not fetch data from URL, Error : " + e.getLocalizedMessage());
        }
    }
}
