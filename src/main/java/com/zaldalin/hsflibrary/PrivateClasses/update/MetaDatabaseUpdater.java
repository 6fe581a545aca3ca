/*
 * Brings the local meta database and then each stored dataset up to date against an update server.
 * startUpdate records the listener and FTS3 choice, marks an update as in progress, and starts a
 * MetaUpdateRunner built on this object in a new thread. updateMetaDatabase posts the meta
 * dataset's last update time, downloads the gzip file named in the reply, swaps it in through
 * DatabaseSwapTask and reattaches the datasets. startUpdates hands each stored dataset to a
 * DataSetUpdateTask on its own thread, requestDeltaUpdate queues an UpdateRequestTask for one
 * dataset, and handleResults acts on a parsed reply. All outcomes go to the shared listener, so
 * startUpdate must set it before startUpdates, handleResults or updateMetaDatabase run.
 */
package com.zaldalin.hsflibrary.PrivateClasses.update;

import android.content.Context;

import com.zaldalin.hsflibrary.PrivateClasses.ErrorCode;
import com.zaldalin.hsflibrary.PrivateClasses.LibraryException;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.keys.ApiKeyProvider;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.util.BlankStrings;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.util.BooleanHolder;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.util.HttpHelper;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.util.HttpResponseWrapper;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.update.UpdateManager;
import com.zaldalin.hsflibrary.PrivateClasses.remote.endpoints.UrlEndpoints;
import com.zaldalin.hsflibrary.PrivateClasses.update.install.DatasetUpdateInstaller;
import com.zaldalin.hsflibrary.PrivateClasses.datasets.update.base.install2.UpdateDownloader;
import com.zaldalin.hsflibrary.PrivateClasses.datasets.DatasetFileStore;
import com.zaldalin.hsflibrary.PrivateClasses.executor.TaskExecutor;
import com.zaldalin.hsflibrary.PrivateClasses.metadata.MetaDatabaseHelper;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFDataSet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Properties;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class MetaDatabaseUpdater {
    /**
     * Used to build the file stores, downloaders and installers, and to reach the UpdateManager
     * and MetaDatabaseHelper instances.
     */
    Context context;
	/**
	 * Set by startUpdate; only dataset requests send fts3=1 when it is true, and the meta database
	 * request never does.
	 */
	boolean fts3Enabled;
	
    /**
     * Holds every downloader started for a "full" reply; each is added before its startUpdates
     * call.
     */
    ArrayList<UpdateDownloader> fullUpdates = new ArrayList<UpdateDownloader>();
    /**
     * Holds every installer started for a "delta" reply, added before it starts.
     */
    ArrayList<DatasetUpdateInstaller> deltaUpdates = new ArrayList<DatasetUpdateInstaller>();
    /**
     * Receives the status changes and the onInstallFinished results; it is not null-checked, so it
     * must be set first.
     */
    UpdateListener listener;
    
    /**
     * Passed as the error when the swap task finishes without setting its downloaded flag; it
     * starts as null.
     */
    LibraryException lastError = null;

    public MetaDatabaseUpdater(Context c)
    {
        this.context = c;
    }
    
    /**
	 * Parse a HTTP response to JSON
	 * @param response The HTTP response to be parsed, must not be null
	 * @return JSONObject containing the result the JSON response
	 * @throws LibraryException
	 */
	JSONObject parseResponse(HttpResponseWrapper response) throws LibraryException
	{
		// Any exception from getJson, runtime ones included, becomes INVALID_RESPONSE_FROM_SERVER,
		// so callers only have to handle LibraryException.
		try
		{
			return response.getJson();
		}
		catch(Exception e)
		{
			throw new LibraryException(ErrorCode.INVALID_RESPONSE_FROM_SERVER, "Server returned invalid response");
		}
	}

    /**
     * Returns as soon as the threads are started; with no stored datasets it only sets the
     * in-progress flag.
     */
    final void startUpdates()
    {
        DatasetFileStore store = new DatasetFileStore(this.context);
        ArrayList<HSFDataSet> datasets = store.listDatasets();
        // The metadata update's end cleared the flag; the dataset updates run under it again
        UpdateManager.getInstance(context).setUpdateInProgress(true);
        
        // Every dataset is reported as requesting before any thread starts, so no reply can reach
        // the listener ahead of its dataset's requesting notice.
        for(HSFDataSet set : datasets)
        	listener.onStatusChanged(UpdateState.DSRequestingUpdates, set.getDatasetID());
        
        for(HSFDataSet set : datasets)
        {
            //Convert to a runnable so that each request is sent on a seperate thread.
            Runnable runnable = new DataSetUpdateTask(this, set);
            new Thread(runnable).start();
        }
    }

    /**
	 * Request the server to check see if a given database is up to date, if not, requests a update
	 */
	void requestDeltaUpdate(HSFDataSet set, long lut)
	{
		//Request update from the server
    	Properties params = new Properties();
    	
    	// Same parameters as the meta database request, except that last_update comes from the
    	// caller's lut rather than the dataset's stored value.
    	ApiKeyProvider apiProvider = ApiKeyProvider.getInstance();
		params.setProperty("api_key", apiProvider.getApiKey());
		params.setProperty("file_id", set.getDatasetID());
		// The long is written as decimal text, e.g. lut 12345 becomes "12345".
		params.setProperty("last_update", "" + lut);
		params.setProperty("api_version", "1.1");
		
		if(fts3Enabled)
			params.setProperty("fts3", "1");
		
		// The request runs on the primary executor instead of the calling thread, and this method
		// returns at once.
		TaskExecutor.getInstance().submitToPrimary(new UpdateRequestTask(this, params, set));
	}

    /**
     * Chooses by results.updateType: "empty" finishes with success, "full" starts a downloader,
     * "delta" starts an installer, and any other value is reported as an invalid response.
     */
    void handleResults(JSONObject results, HSFDataSet set)
    {
        try 
        {
        	JSONObject updateInfo = results.getJSONObject("results");
			String updateType = updateInfo.getString("updateType");
			
			if(updateType.equals("empty"))
			{
				//No update on server, everything is fine.
				listener.onInstallFinished(true, false, set.getDatasetID(), null);
			}
			else if(updateType.equals("full"))
			{
				// fileInfo carries the name, sizes and url; every number arrives as a string and
				// is parsed here.
				JSONObject fileInfo = results.getJSONObject("results").getJSONObject("fileInfo");
				UpdateDownloader downloader = new UpdateDownloader(context);
				downloader.setListener(listener);
				downloader.setDatasetId(set.getDatasetID());
				downloader.setLastModified(Integer.parseInt(updateInfo.getString("lastUpdated")));
				downloader.setProgress(Integer.parseInt(updateInfo.getString("resultCount")));
				downloader.setFileName(fileInfo.getString("name"));
				// fileSize must fit in an int before it is widened, e.g. "2048" becomes 2048L.
				downloader.setFileSize((long) Integer.parseInt(fileInfo.getString("fileSize")));
				downloader.setStage(Integer.parseInt(fileInfo.getString("txSize")));
				downloader.setDownloadPath(fileInfo.getString("url"));
				
				fullUpdates.add(downloader);
				downloader.startUpdates();
			}
			else if(updateType.equals("delta"))
			{
				// The delta data holds three arrays, create, update and delete, which feed the
				// installer's pending entries, files and rows in that order.
				JSONObject data = updateInfo.getJSONObject("data");
				DatasetUpdateInstaller installer = new DatasetUpdateInstaller(context);
				installer.setListener(listener);
				installer.setDatasetId(set.getDatasetID());
				installer.setLastModified(Integer.parseInt(updateInfo.getString("lastUpdated")));
				installer.setProgress(Integer.parseInt(updateInfo.getString("resultCount")));
				installer.setPendingEntries(data.getJSONArray("create"));
				installer.setPendingFiles(data.getJSONArray("update"));
				installer.setPendingRows(data.getJSONArray("delete"));
				
				deltaUpdates.add(installer);
				installer.startUpdates();
			}
			else
				listener.onInstallFinished(false, false, set.getDatasetID(), new LibraryException(ErrorCode.INVALID_RESPONSE_FROM_SERVER, "Unknown update type: " + updateType));
			
        } catch (JSONException e) {
			// A missing key or wrong type anywhere in the reply ends that dataset with a failure
			// and no update started.
			listener.onInstallFinished(false, false, set.getDatasetID(), new LibraryException(ErrorCode.INVALID_RESPONSE_FROM_SERVER, "Invalid Server Response for update request, cannot continue"));
		}
    }

    /**
     * Returns true only when the response is gzip-encoded and the decompressed body has been
     * written to target. Without that header the body is not read at all and false is returned.
     */
    private boolean downloadGzipFile(HttpResponse response, String target)
	{
		InputStream in;
		try 
		{
			in = response.getEntity().getContent();
		} 
		catch (IllegalStateException e) 
		{
			e.printStackTrace();
			return false;
		}
		catch (IOException e) 
		{
			e.printStackTrace();
			return false;
		}
		
		byte[] buffer = new byte[1024];
		// Only a Content-Encoding of gzip, in any letter case, is decompressed; a missing header
		// falls through to false.
		Header h = response.getFirstHeader("Content-Encoding");
		if(h != null)
		{
			if(h.getValue().equalsIgnoreCase("gzip"))
			{
				try 
				{
					GZIPInputStream gzip = new GZIPInputStream(in);
					File f = new File(target);
					// createNewFile leaves an existing file in place; the FileOutputStream then
					// truncates it, so the target always ends up with only the new content.
					f.createNewFile();
					FileOutputStream out = new FileOutputStream(target);
					
					try
					{
						int len;
					    while ((len = gzip.read(buffer)) != -1) 
					    {
					        out.write(buffer, 0, len);
					    }
					}
					finally
					{
					    // Streams are closed even when a read or write fails; that IOException
					    // then reaches the outer catch and gives false.
					    gzip.close();
					    out.flush();
					    out.close();
					    in.close();
					}
					return true;
				} 
				catch (IOException e) 
				{
					e.printStackTrace();
					return false;
				}
			}
		}
		return false;
	}

    /**
     * Accepts a single path component only, e.g. "meta.gz" passes while "", ".", "..", "a/b" and
     * "a\b" fail, so that appending it to the download directory cannot name a different
     * directory.
     */
    private static boolean isPlainFileName(String name)
    {
        return name.length() > 0 && !name.equals(".") && !name.equals("..")
                && name.indexOf('/') < 0 && name.indexOf('\\') < 0 && name.indexOf('\0') < 0;
    }

    /**
     * A missing or non-boolean "success" gives INVALID_RESPONSE_FROM_SERVER, and false gives
     * JSON_RETURNED_SUCCESS_FALSE; when it returns, the result is true.
     */
    boolean checkSuccess(JSONObject response) throws LibraryException
	{
		try
		{
			if(!response.getBoolean("success"))
			{
				throw new LibraryException(ErrorCode.JSON_RETURNED_SUCCESS_FALSE, "Server returned JSON with 'Success = FALSE'");
			}
			return true;
		}
		catch(JSONException e)
		{
			throw new LibraryException(ErrorCode.INVALID_RESPONSE_FROM_SERVER, "Server returned invalid response");
		}
	}
    
    /**
     * Runs synchronously on the caller's thread. It returns true only when the swap reports a
     * download and every dataset reattaches, and each false path first reports a failure to the
     * listener.
     */
    final boolean updateMetaDatabase()
    {
		// Contact the server to check to see if there is an update to the database
        DatasetFileStore store = new DatasetFileStore(this.context);
        HSFDataSet db = store.findMetadataDataset();
        
        // The store must find a meta dataset, since db is used without a null check.
        listener.onStatusChanged(UpdateState.DSRequestingUpdates, db.getDatasetID());
        
        //Create the request properties
        Properties params = new Properties();
        
        ApiKeyProvider apiProvider = ApiKeyProvider.getInstance();
        params.setProperty("api_key", apiProvider.getApiKey());
        params.setProperty("file_id", db.getDatasetID());
		params.setProperty("last_update", "" + db.getLastUpdated());
		params.setProperty("api_version", "1.1");

		//Try to fetch the remote data
		try 
		{
			HttpResponseWrapper r = HttpHelper.execute(UrlEndpoints.getUpdatesUrl(), params, 15000, true);
			// A null response or a blank body counts as a failed request before any parsing.
			if(r == null || BlankStrings.isAnyBlank(r.getBody()))
			{
				listener.onInstallFinished(false, false, db.getDatasetID(), new LibraryException(ErrorCode.META_DATABASE_UPDATE_ERROR, "Server returned unexpected response for meta update request"));
				return false;
			}
			JSONObject json;
			try
			{
				json = parseResponse(r);
				checkSuccess(json);
			}
			catch(LibraryException e)
			{
				listener.onInstallFinished(false, false, db.getDatasetID(), e);
				return false;
			}
			
			try
			{
				JSONObject fileInfo = json.getJSONObject("results").getJSONObject("fileInfo");
				if(fileInfo != null)
				{
					String url = fileInfo.getString("url");
					HttpGet get = new HttpGet(url);
					// gzip is requested because downloadGzipFile accepts only a gzip-encoded body;
					// an uncompressed reply makes the download count as failed.
					get.addHeader("Accept-Encoding", "gzip");
					
					HttpClient client = new DefaultHttpClient();
					HttpResponse response = client.execute(get);

			        DatasetFileStore fs = new DatasetFileStore(this.context);

                    //Download and decompress
			        String targetPath = fs.getDownloadDirectory();
			        // The file name is the last segment of the url, e.g. "a/b/meta.gz" gives
			        // "meta.gz".
			        String[] parts = url.split("/");
			        
			        //Extract the name and add it to the end
					String fileName = parts[parts.length - 1];
					targetPath = targetPath.concat(fileName);
					// The name is checked first, so a name that is not plain is never written to
					// disk.
					if(isPlainFileName(fileName) && downloadGzipFile(response, targetPath))
					{
						listener.onStatusChanged(UpdateState.DSInstallingUpdates, db.getDatasetID());
						BooleanHolder hasDownloaded = new BooleanHolder(false);
						// get blocks until the swap task ends; an interruption or an exception
						// from the task is ignored, and the flow carries on to reattach.
						Future<?> task = TaskExecutor.getInstance().submitToSecondary(new DatabaseSwapTask(this, hasDownloaded, targetPath));
						try
						{
							task.get();
						}
						catch (InterruptedException e)
						{
						}
						catch (ExecutionException e)
						{
						}
							
						boolean result = false;

                        try
                        {
                            // Reattaching runs whether or not the swap succeeded; a
                            // LibraryException leaves result false and is reported as a reattach
                            // failure.
                            result = MetaDatabaseHelper.getInstance(context).reattachDatasets();
                        }
                        catch(LibraryException e){
                        }
                        if(result != true)
                        {
                            listener.onInstallFinished(false, false, db.getDatasetID(), new LibraryException(ErrorCode.META_DATABASE_UPDATE_ERROR, "Could not reattach all databases to meta database"));
                            return false;
                        }
							
                        // The swap task sets this holder when the new file was installed.
                        if(hasDownloaded.getValue())
                        {
                            listener.onInstallFinished(true, true, db.getDatasetID(), null);
                            return true;
                        }
                        else
                        {
                            listener.onInstallFinished(false, false, db.getDatasetID(), lastError);
                            return false;
                        }
					}
					else
					{
						listener.onInstallFinished(false, false, db.getDatasetID(), new LibraryException(ErrorCode.META_DATABASE_UPDATE_ERROR, "Update for meta database could not be downloaded, cannot continue"));
						return false;
					}
				}
				else
				{
					listener.onInstallFinished(false, false, db.getDatasetID(), new LibraryException(ErrorCode.META_DATABASE_UPDATE_ERROR, "Server returned unexpected response for meta update request"));
					return false;
				}
			} 
			catch (JSONException e) 
			{
				e.printStackTrace();
				listener.onInstallFinished(false, false, db.getDatasetID(), new LibraryException(ErrorCode.META_DATABASE_UPDATE_ERROR, "Server returned unexpected response for meta update request"));
				return false;
			}
		}
		catch(IOException e)
		{
			// Covers I/O failures from both the update request and the file download.
			listener.onInstallFinished(false, false, db.getDatasetID(), new LibraryException(ErrorCode.META_DATABASE_UPDATE_ERROR, "Server returned unexpected response for meta update request"));
			return false;
		}
    }

    /**
	 * Asynchronously start a update of the local meta database
	 */
	public void startUpdate(UpdateListener listener, boolean fts3Enabled)
	{
		// The flag and listener are stored before the thread starts, so the runner sees them; the
		// method returns without waiting.
		this.fts3Enabled = fts3Enabled;
		this.listener = listener;
		UpdateManager.getInstance(context).setUpdateInProgress(true);
		
		// Request the meta database is updated
		Runnable runnable = new MetaUpdateRunner(this);
		Thread t = new Thread(runnable);
		t.start();
	}
}
