package com.zaldalin.hsflibrary.PublicClasses;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.ConnectionCheck.ConnectionCheck;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.keys.ApiKeyProvider;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.keys.KeyLookup;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.util.BlankStrings;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.environment.Environment;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.environment.EnvironmentManager;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.update.UpdateManager;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.update.UpdateStatus;
import com.zaldalin.hsflibrary.PrivateClasses.ErrorCode;
import com.zaldalin.hsflibrary.PrivateClasses.LibraryException;
import com.zaldalin.hsflibrary.PrivateClasses.remote.updateinfo.UpdateInfoFetcher;
import com.zaldalin.hsflibrary.PrivateClasses.c.json.DatasetListFetcher;
import com.zaldalin.hsflibrary.PrivateClasses.datasets.DatasetFileStore;
import com.zaldalin.hsflibrary.PrivateClasses.executor.TaskExecutor;
import com.zaldalin.hsflibrary.PrivateClasses.geocoding.OnlineGeocoder;
import com.zaldalin.hsflibrary.PrivateClasses.metadata.DatasetInstaller;
import com.zaldalin.hsflibrary.PrivateClasses.metadata.DownloadCallback;
import com.zaldalin.hsflibrary.PrivateClasses.metadata.MetaDatabaseHelper;
import com.zaldalin.hsflibrary.PrivateClasses.metadata.lookup.LookupAccessor;
import com.zaldalin.hsflibrary.PrivateClasses.search.SearchBackend;
import com.zaldalin.hsflibrary.PrivateClasses.search.combined.CombinedSearch;
import com.zaldalin.hsflibrary.PrivateClasses.search.offline.InstalledSearch;
import com.zaldalin.hsflibrary.PrivateClasses.update.MetaDatabaseUpdater;
import com.zaldalin.hsflibrary.PrivateClasses.update.UpdateListener;
import com.zaldalin.hsflibrary.PrivateClasses.update.UpdateState;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFDataSet;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFGeoLocation;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFResultSet;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFSiteCategory;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFSiteType;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFUpdateInfo;
import com.zaldalin.hsflibrary.PublicClasses.listeners.ConnectivityListener;
import com.zaldalin.hsflibrary.PublicClasses.listeners.DatasetListener;
import com.zaldalin.hsflibrary.PublicClasses.listeners.DatasetStatus;

import java.io.File;
import java.util.ArrayList;

/**
 * The public interface for the hsflibrary class
 * <p/>
 */
public class HSFLibrary implements DownloadCallback, UpdateListener {
    /**
     * Package-visible so DatasetDownloadTask and DatasetInstallTask can read the context and
     * listener.
     */
    Context context;
	DatasetListener datasetListener;
	/**
	 * Stays null until updateOfflineDatasets is called; every use is wrapped in a catch so a
	 * missing listener is ignored.
	 */
	private UpdateListener progressListener;
	private ConnectionCheck connectionCheck;
    private int apiVersion;


    /**
     * Dataset ids that reached DSRequestingUpdates and have not finished installing; when the list
     * empties, the update-in-progress flag is cleared.
     */
    private ArrayList<String> pendingDownloads = new ArrayList<String>();
    private static final String TAG = HSFLibrary.class.getSimpleName();

    /**
     * The constructor takes an API key string and an Android context object to find the files directory
     * @param apiKey A string containing the API key
     * @param apiVersion The API version; versions below 11 use the legacy API
     * @param context An android.context object, representing this application's context
     */
    public HSFLibrary(String apiKey,int apiVersion, Context context) throws DatabaseException,HSFLocationException, HSFResultException {
        // The context must be set before the connection check and meta database helper use it.
        this.context = context;
        connectionCheck = ConnectionCheck.getInstance(this.context);
        this.apiVersion = apiVersion;

        // An unknown key stops construction before any database work starts.
        if(KeyLookup.hasKey(apiKey)){
            String hsfApiKey = KeyLookup.getKey(apiKey);
            ApiKeyProvider.getInstance().setKey(hsfApiKey);
        }else {
            throw new HSFLocationException("Invalid API Key for HSF Library");
        }

        //install the bundled meta database, then reattach the datasets
        boolean failed = true;
        // The meta database must be installed before datasets can be reattached to it.
        try{
            failed = !MetaDatabaseHelper.getInstance(context).installIfMissing();
        }catch (LibraryException e){
            throw new HSFResultException("Meta Database could not be installed :"+e.getLocalizedMessage());
        }

        if(failed){
            throw new HSFResultException("Meta Database could not be installed");
        }

        failed = true;
        try{
           failed = !MetaDatabaseHelper.getInstance(context).reattachDatasets();
        }catch (LibraryException e){
            throw new DatabaseException("Database could not be prepared properly, queries may not return results");
        }

        if(failed){
            throw new DatabaseException("Database could not be prepared properly, queries may not return results");
        }
    }

    /**
     * return a Searchbackend based on the ENUMERATED value supplied
     * @param searchSource the enumerated value of source required
     * @return either null or a valid SearchBackend subclass
     */
    private SearchBackend createSearchBackend(SearchSource searchSource){
        if(searchSource == SearchSource.SSOnlineService){
            return new OnlineGeocoder();
        }

        if(searchSource == SearchSource.SSInstalledDatasets){
            return new InstalledSearch(context);
        }

        if(searchSource == SearchSource.SSCombined){
            return new CombinedSearch(context);
        }

        return null;
    }

    /**
     * The connection check runs before argument checks, so an offline online search fails with
     * HSFDataException even when the source or bounds are bad.
     */
    public HSFResultSet searchWithinCoords(Location topLeftLocation, Location bottomRightLocation, SearchSource searchSource) throws SearchException, HSFDataException, HSFNetworkException, HSFSiteException, HSFCategoryException, HSFDownloadException {
        //only check the connection when searching online
        if(searchSource == SearchSource.SSOnlineService){
            if(!connectionCheck.isConnected()){
                throw new HSFDataException("Internet connection unavailable");
            }
        }
		
		SearchBackend backend = createSearchBackend(searchSource);
        if(backend == null){
            throw new HSFNetworkException("Invalid searchSource parameter was supplied");
        }
        try {
            return backend.searchWithinCoords(topLeftLocation, bottomRightLocation);
        }catch (AbstractMethodError e){
            e.printStackTrace();
            throw new SearchException("An error occured whilst searching for these results");
        }catch (LibraryException e){
            e.printStackTrace();

            //handle the exceptions which are not general errors
            if(e.getErrorCode() == ErrorCode.TOO_MANY_RESULTS_INTERNAL){
                throw new HSFDownloadException("Server returned too many results, please narrow your search bounds");
            }

            if(e.getErrorCode() == ErrorCode.URL_DATA_FETCH_ERROR){
                throw new HSFCategoryException("Server could not be contacted");
            }

            if(e.getErrorCode() == ErrorCode.OFFLINE_DATASETS_NOT_INSTALLED_INTERNAL){
                throw new HSFSiteException("No Offline Datasets are installed");
            }

            if(e.getErrorCode() == ErrorCode.INTERNET_CONNECTION_UNAVALIABLE){
                throw new HSFDataException("Internet connection unavailable");
            }

            throw new SearchException("An error occured whilst searching for these results");
        }
    }

    /**
     * A blank term is rejected only after the online connection check, and before a backend is
     * created.
     */
    public HSFResultSet searchByTerm(String term, SearchSource searchSource) throws SearchException, HSFDataException, HSFNetworkException, HSFParseException, HSFSiteException, HSFCategoryException, HSFDownloadException {
        //only check the connection when searching online
        if(searchSource == SearchSource.SSOnlineService){
            if(!connectionCheck.isConnected()){
                throw new HSFDataException("Internet connection unavailable");
            }
        }
		
		if(BlankStrings.isAnyBlank(term)){
            throw new HSFParseException("Search Term may not be empty or null");
        }


        SearchBackend backend = createSearchBackend(searchSource);
        if(backend == null){
            throw new HSFNetworkException("Invalid searchSource parameter was supplied");
        }

        try{
            return backend.searchByTerm(term);
        }catch (AbstractMethodError e){
            e.printStackTrace();
            throw new SearchException("An error occured whilst searching for these results");
        }catch (LibraryException e){
            e.printStackTrace();

            if(e.getErrorCode() == ErrorCode.TOO_MANY_RESULTS_INTERNAL){
                throw new HSFDownloadException("Server returned too many results, please narrow your search bounds");
            }

            if(e.getErrorCode() == ErrorCode.URL_DATA_FETCH_ERROR){
                throw new HSFCategoryException("Server could not be contacted");
            }

            if(e.getErrorCode() == ErrorCode.OFFLINE_DATASETS_NOT_INSTALLED_INTERNAL){
                throw new HSFSiteException("No Offline Datasets are installed");
            }

            if(e.getErrorCode() == ErrorCode.INTERNET_CONNECTION_UNAVALIABLE){
                throw new HSFDataException("Internet connection unavailable");
            }

            throw new SearchException("An error occured whilst searching for these results");
        }

    }

    /**
     * A null or empty identifier list is rejected with HSFUpdateException; this method does not
     * map too-many-results or fetch errors, which become SearchException.
     */
    public HSFResultSet searchByIdentifiers(ArrayList<String> uniqueIdentifiers, SearchSource searchSource) throws SearchException, HSFDataException, HSFNetworkException, HSFUpdateException, HSFSiteException {
        //only check the connection when searching online
        if(searchSource == SearchSource.SSOnlineService){
            if(!connectionCheck.isConnected()){
                throw new HSFDataException("Internet connection unavailable");
            }
        }

        if(uniqueIdentifiers == null || uniqueIdentifiers.size() == 0){
            throw new HSFUpdateException("A list of unique identifiers must be supplied");
        }

        SearchBackend backend = createSearchBackend(searchSource);
        if(backend == null){
            throw new HSFNetworkException("Invalid searchSource parameter was supplied");
        }

        try {
            return backend.searchByIdentifiers(uniqueIdentifiers);
        }catch (AbstractMethodError e){
            throw new SearchException("An error occured whilst searching for these results");
        }catch (LibraryException e){
            //handle this exception
            if(e.getErrorCode() == ErrorCode.OFFLINE_DATASETS_NOT_INSTALLED_INTERNAL){
                throw new HSFSiteException("No Offline Datasets are installed");
            }

            if(e.getErrorCode() == ErrorCode.INTERNET_CONNECTION_UNAVALIABLE){
                throw new HSFDataException("Internet connection unavailable");
            }

            throw new SearchException("An error occured whilst searching for these results");
        }
    }

    /**
     * Only the missing-offline-datasets code gets its own exception here; every other
     * LibraryException becomes a GeoSearchException.
     */
    public ArrayList<HSFGeoLocation> searchGeoLocations(String term, Location location, SearchSource searchSource, String placesApiKey, String languageCode) throws GeoSearchException, HSFDataException, HSFNetworkException, HSFParseException, HSFSiteException {
        //only check the connection when searching online
        if(searchSource == SearchSource.SSOnlineService){
            if(!connectionCheck.isConnected()){
                throw new HSFDataException("Internet connection unavailable");
            }
        }

        if(BlankStrings.isAnyBlank(term)){
            throw new HSFParseException("Search Term may not be empty or null");
        }

        SearchBackend backend = createSearchBackend(searchSource);
        if(backend == null){
            throw new HSFNetworkException("Invalid searchSource parameter was supplied");
        }

        try {
            return backend.searchGeoLocations(term,location, placesApiKey,context,languageCode);
        }catch (AbstractMethodError e){
            throw new GeoSearchException("An error occured whilst searching for these results");
        }catch (LibraryException e){
            //handle this exception
            if(e.getErrorCode() == ErrorCode.OFFLINE_DATASETS_NOT_INSTALLED_INTERNAL){
                throw new HSFSiteException("No Offline Datasets are installed");
            }

            throw new GeoSearchException("An error occured whilst searching for these results");
        }
    }

    /**
     * Forwards download progress to the update listener; a null or failing listener is ignored.
     */
    @Override
    public void onDownloadPercentage(float percentage, String datasetIdentifier) {
        try{
            progressListener.onDownloadPercentage(percentage, datasetIdentifier);
        }catch (Exception e){
            //do nothing, in case the delegate is not properly setup
        }
    }

    /**
     * Sets the intended environment.
     *
     * @param environment ENUM, value of either SANDBOX or PRODUCTION
     */
    public void setEnvironment(Environment environment) {
        EnvironmentManager.getInstance().setEnvironment(environment);
    }


    /**
     * Calling this method will initiate download and installation of the latest patches for each installed dataset
     * Note: the library must be already configured by specifing an API key BEFORE calling this method
     * @param progressListener A UpdateListener object to receive events generated during the update process
     *
     */
    public void updateOfflineDatasets(UpdateListener progressListener) throws HSFDataException, HSFSiteException, HSFConfigException {
        if(!connectionCheck.isConnected()){
            throw new HSFDataException("Internet connection unavailable");
        }

        //there must be installed datasets to update
        ArrayList<HSFDataSet> datasets = new DatasetFileStore(context).listDatasets();
        if(datasets == null || datasets.size() == 0){
            throw new HSFSiteException("No offline datasets are installed, nothing to update");
        }

        //confirm that not already busy updating
        if(UpdateManager.getInstance(context).getUpdateStatus() == UpdateStatus.DSUpdateInProgress){
            throw new HSFConfigException("An update process is already in progress, you can only perform one update process at a given time.");
        }
		
		// Stored before the update starts because the updater calls back into this object, which
		// forwards to this listener.
		this.progressListener = progressListener;
        //start the update
        new MetaDatabaseUpdater(context).startUpdate(this, isLegacyApi());
    }

    /**
     * update statuses become simply events that the delegate can relay
     * @param state The current updateState
     * @param source the sourceID of the dataset in question
     */
    @Override
    public void onStatusChanged(UpdateState state, String source) {
        // Sources that request updates are tracked so onInstallFinished knows when the last one is
        // done.
        if(state == UpdateState.DSRequestingUpdates){
            pendingDownloads.add(source);
        }

        try{
            progressListener.onStatusChanged(state, source);
        } catch (Exception e){
            //ignore errors raised by the listener
        }
    }

    //region Connectivity Listener

    /**
     * Allows for the use of a custom interface for the connection check
     * @param connectivityListener and object instance which conforms to the ConnectivityListener interface
     */
    public void setConnectivityListener(ConnectivityListener connectivityListener){
        ConnectionCheck.getInstance(context).setListener(connectivityListener);
    }

    //endregion

    //region DatasetDownloadingListener Listener

    /**
     * Called if the dataset could not be downloaded properly
     */
    @Override
    public void onError(Exception e, String datasetIdentifier) {
        try {
            datasetListener.onDatasetFinished(false, datasetIdentifier, new HSFHotspotException("Dataset could not be downloaded") );
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Called when the dataset archive is finished downloading, now needs to be installed
     */
    @Override
    public void onComplete(String filePath, final String datasetIdentifier) {
        //inform the delegate that the archive is downloaded and now being installed
        try {
            datasetListener.onDatasetStatus(DatasetStatus.DSInstalling, datasetIdentifier);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //invoke a runnable to install the downloaded dataset
        final String unzippedDatabaseLocation = filePath;
        TaskExecutor.getInstance().submitToPrimary(new DatasetInstallTask(this, unzippedDatabaseLocation, datasetIdentifier));
    }

    /**
     * Removing an id that was never added leaves the list unchanged, so an empty list still clears
     * the update flag.
     */
    @Override
    public void onInstallFinished(boolean success, boolean update, String sourceID, Exception e) {
        try{
            progressListener.onInstallFinished(success, update, sourceID, e);
        }catch (Exception ex){
            //ignore errors raised by the listener
        }
        this.pendingDownloads.remove(sourceID);
        if(pendingDownloads.size() == 0){
            UpdateManager.getInstance(context).setUpdateInProgress(false);
        }
    }

    /**
     * Returns true or throws; it never returns false.
     */
    public boolean checkUpdateInterrupted() throws InterruptedUpdateException {
        //checks if the application was terminated during an update process
        //datasets may be corrupt and must be reinstalled
        if(UpdateManager.getInstance(context).getUpdateStatus() == UpdateStatus.DSPerformFullUpdate){
            throw new InterruptedUpdateException("The Application was terminated while an update was in progress. You must remove, and reinstall all offline datasets to ensure consistent operation");
        }
        return true;
    }

    /**
     * Remove the dataset specified from the device
     *
     * @param dataset the dataset to be removed. Must have the installedPath value populated
     * @return true if the dataset was removed successfully
     */
    public boolean removeDataset(HSFDataSet dataset) throws InvalidDatasetException, HSFHotspotException {
        if(dataset == null || dataset.getClass() != HSFDataSet.class){
            throw new HSFHotspotException("Dataset may not be nil and must be of type HSFDataset");
        }

        boolean paramsInvalid = BlankStrings.isAnyBlank(dataset.getInstalledPath());
        if(paramsInvalid){
            throw new InvalidDatasetException("dataset does not have an installedPath value populated");
        }

        boolean removed = DatasetInstaller.removeDataset(dataset.getInstalledPath(), context);
        return removed;
    }

    /**
     * This method will initiate the download and installation of the specified dataset.
     * @param dataset the dataset to be downloaded
     * @param listener an object conforming to the DatasetListener protocol which will receive relevant progress updates
     * @return true if the download was started, false if the dataset is invalid
     */
    public boolean downloadDataset(HSFDataSet dataset, DatasetListener listener) {
        this.datasetListener = listener;

        // An offline state reports through the listener and returns, so no download thread is
        // started.
        if(!connectionCheck.isConnected()){
            listener.onDatasetFinished(false, dataset == null ? null : dataset.getDatasetID(), new HSFDataException("Internet connection unavailable"));
            return false;
        }

        // These failure callbacks pass false as the first argument, like the install failures.
        if(dataset == null || dataset.getClass() != HSFDataSet.class){
            listener.onDatasetFinished(false, dataset == null ? null : dataset.getDatasetID(), new HSFHotspotException("dataset may not be nil and must be of type HSFDataset"));
            return false;
        }
        // Each download runs on its own new thread; callbacks arrive off the caller's thread.
        new Thread(new DatasetDownloadTask(this, dataset)).start();
        return true;
    }

    /**
     * Called to obtain a list of avaliable site types
     * @return An array of HSFSiteTypes objects
     */
    public ArrayList<HSFSiteType> getSiteTypes() throws HSFTransferException {
        LookupAccessor lookup = new LookupAccessor();
        try{
            return lookup.loadSiteTypes(context);
        }catch (LibraryException e){
            throw new HSFTransferException("Could not get all site types");
        }
    }

    @Override
    public void onProgress(float percentage, String datasetIdentifier) {
        try{
            datasetListener.onDatasetProgress(percentage, datasetIdentifier);
        }catch (Exception e){
            //the exception is thrown here if the delegate is not properly setup
        }
    }

    /**
     * Called to obtain a list of all avaliable site categories
     * @return An array of HSFSiteCategory objects
     */
    public ArrayList<HSFSiteCategory> getSiteCategories() throws SiteCategoryException {
        LookupAccessor lookup = new LookupAccessor();
        try {
            return lookup.loadCategories(context);
        } catch (LibraryException e) {
            throw new SiteCategoryException("Could not get all site categories");
        }
    }

    /**
     * This method will access the hotspot servers and enquire about any publically available datasets
     * @return A list of HSFDataset objects, excluding the meta database bundle
     */
    public ArrayList<HSFDataSet> getOnlineDatasets() throws DiscoveryException, HSFDataException {

        if(!connectionCheck.isConnected()){
            throw new HSFDataException("Internet connection unavailable");
        }

        DatasetListFetcher datasetFetcher =  new DatasetListFetcher();
        try {
            ArrayList<HSFDataSet> datasets = datasetFetcher.fetchDatasetList(isLegacyApi());
            // A fresh placeholder is the default, so when no meta dataset is listed the remove
            // below finds nothing and the list is returned whole.
            HSFDataSet metaDatabaseDataset = new HSFDataSet();
            for(HSFDataSet dataset : datasets){
                if(dataset.getIsMetaDataset()){
                    metaDatabaseDataset = dataset;
                    break;
                }
            }

            //remove the meta database bundle from the list
            datasets.remove(metaDatabaseDataset);
            return datasets;
        } catch (LibraryException e) {
            throw new DiscoveryException("There was a problem accessing the dataset discovery service.");
        }
    }

    public ArrayList<HSFDataSet> getOfflineDatasets() {
        DatasetFileStore store = new DatasetFileStore(context);
        return store.listDatasets();
    }

    /**
     * Removes local datasets whose ids the online list lacks and returns those removed ones; if
     * discovery fails, it returns an empty list and removes nothing.
     */
    public ArrayList<HSFDataSet> validateOfflineDatasets() throws HSFDataException, HSFSiteException {
        if(!connectionCheck.isConnected()){
            throw new HSFDataException("Internet connection unavailable");
        }

        DatasetFileStore fileStore = new DatasetFileStore(context);
        ArrayList<HSFDataSet> localDatasets = fileStore.listDatasets();
        if(localDatasets.isEmpty()){
            throw new HSFSiteException("No offline datasets are installed, nothing to validate");
        }

        try {
            // Fetched before the local list is re-read, so the comparison uses the current online
            // set.
            ArrayList<HSFDataSet> onlineDatasets = getOnlineDatasets();

            localDatasets = getOfflineDatasets();
            ArrayList<HSFDataSet> validLocalDatasets = new ArrayList<HSFDataSet>();
            for (HSFDataSet localDataset : localDatasets) {
                String datasetID = localDataset.getDatasetID();

                for (HSFDataSet onlineDataset : onlineDatasets) {
                    if (datasetID.equals(onlineDataset.getDatasetID())) {
                        validLocalDatasets.add(localDataset);
                        break;
                    }
                }
            }

            // Whatever is left has no online match and is removed below; per-dataset removal
            // failures are skipped.
            localDatasets.removeAll(validLocalDatasets);

            //attempt to remove any invalid datasets
            for (HSFDataSet localDataset : localDatasets) {
                try {
                    removeDataset(localDataset);
                } catch (HSFHotspotException e) {
                    //do nothing
                } catch (InvalidDatasetException e) {
                    //do nothing
                }
            }

        } catch (DiscoveryException e) {
            localDatasets = new ArrayList<HSFDataSet>();
        }


        return localDatasets;
    }

    /**
     * Returns information as it pertains to any available updates available for the locally stored datasets.
     * @return An HSFUpdateInfo object
     */
    public HSFUpdateInfo getUpdateInfo() throws UpdateInfoException, HSFDataException, HSFSiteException {
        if(!connectionCheck.isConnected()){
            throw new HSFDataException("Internet connection unavailable");
        }

        DatasetFileStore fileStore = new DatasetFileStore(context);
        ArrayList<HSFDataSet> localDatasets = fileStore.listDatasets();
        if(localDatasets == null || localDatasets.size() == 0){
            throw new HSFSiteException("No offline datasets are installed, nothing to update");
        }

        UpdateInfoFetcher infoFetcher = new UpdateInfoFetcher(context);
        try{
            return infoFetcher.fetchUpdateInfo(isLegacyApi());
        } catch (LibraryException e) {
            e.printStackTrace();
            throw new UpdateInfoException("An error occured trying to retrieve update information");
        }
    }

    /**
     * Returns true when an update was found and the new file installed; datasets are removed first
     * because they depend on the old database.
     */
    public boolean updateMetaDatabase() throws HSFResultException {
        boolean updated = false;

        try{
            boolean isUpdateAvailable = MetaDatabaseHelper.getInstance(context).isUpdateAvailable();
            if(isUpdateAvailable){
                updated = true;
                //remove all offline datasets before replacing the database file
                ArrayList<HSFDataSet> datasets = getOfflineDatasets();
                for(HSFDataSet dataset : datasets){
                    try {
                        removeDataset(dataset);
                    } catch (HSFHotspotException e) {
                        Log.d(TAG, "Error occurred while removing invalid dataset");
                    } catch (InvalidDatasetException e) {
                        Log.d(TAG, "Error occurred while removing invalid dataset");
                    }
                }
                //delete the old database file
                String databasePath = MetaDatabaseHelper.getInstance(context).getMetadataPath();
                // The old file is deleted so installIfMissing treats the database as missing and
                // installs the bundled one.
                File oldDatabaseFile = new File(databasePath);
                if(oldDatabaseFile.exists()){
                    oldDatabaseFile.delete();
                }
                //install the new one
                boolean failed = true;
                boolean installed = MetaDatabaseHelper.getInstance(context).installIfMissing();
                if(installed){
                    failed = false;
                }
                if(failed){
                    throw new HSFResultException("Meta Database could not be installed");
                }
            }
        } catch (LibraryException e) {
            throw new HSFResultException("Unable to check for Meta Database Bundle update :"+e.getLocalizedMessage());
        }

        return updated;
    }

    /**
     * Versions 1 to 10 are legacy, and 11 or higher use the current API.
     */
    public boolean isLegacyApi(){
        return apiVersion < 11;
    }
}
