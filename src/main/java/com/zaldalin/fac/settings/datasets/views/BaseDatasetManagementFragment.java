/*
 * Keeps the installed, downloadable and cached-object lists for a dataset management dialog, and
 * saves them in the DatasetCache singleton across pause and resume. onCreate starts an
 * InvalidDatasetChecker on a new thread. onResume restores the lists from the cache, then either
 * starts a DatasetLoader thread, when the downloadable list is empty, or passes the cached list
 * straight to the subclass's showDatasets. onPause writes the lists back, and onDetach empties the
 * cached downloadable list so the next resume loads again.
 */
package com.zaldalin.fac.settings.datasets.views;

import android.content.DialogInterface;
import android.os.Bundle;

import com.zaldalin.fac.BaseDialogFragment;
import com.zaldalin.fac.settings.datasets.DatasetCache;
import com.zaldalin.fac.sidemenu.MenuActionCallback;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFDataSet;

import java.util.ArrayList;

public abstract class BaseDatasetManagementFragment extends BaseDialogFragment {
    protected ArrayList<HSFDataSet> installedDatasets = new ArrayList<HSFDataSet>();

    protected ArrayList<HSFDataSet> downloadableDatasets = new ArrayList<HSFDataSet>();

    protected ArrayList<Object> cachedObjects = new ArrayList<Object>();

    /**
     * Holds the thread started by the most recent loadDatasets call; each call replaces it without
     * touching the earlier thread.
     */
    Thread loaderThread;

    /**
     * Set true in onResume and false in onPause; DatasetLoader reads it from its worker thread to
     * decide whether error dialogs or messages may be shown.
     */
    boolean isResumed = false;
    
    @Override
	public void setDismissListener(MenuActionCallback callback){
		sideMenu = callback;
	}
	/**
	 * Run when the dialog is dismissed; stays null unless setDismissListener was called, and
	 * onDismiss checks for that.
	 */
	private MenuActionCallback sideMenu;

    /**
     * DatasetLoader calls this from its worker thread, so any UI work inside an implementation has
     * to be posted to the UI thread.
     */
    abstract public void showDatasets(ArrayList<HSFDataSet> onlineDatasets);

    public void loadDatasets() {
        loaderThread = new Thread(new DatasetLoader(this));
        loaderThread.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Check for invalid datasets on another thread.
        new Thread(new InvalidDatasetChecker(this)).start();
    }

    @Override
    public void onDetach() {
        // Storing an empty list makes the size check in a later onResume trigger a fresh load
        // instead of reusing stale data.
        DatasetCache.getInstance().setDownloadableDatasets(new ArrayList<HSFDataSet>());
        super.onDetach();
    }

    @Override
    public void onDismiss (DialogInterface dialog) {
   	 if(sideMenu!=null){
   		 sideMenu.execute();
   	 }
   	 super.onDismiss(dialog);
    }

    @Override
    public void onPause() {
        isResumed = false;
        DatasetCache.getInstance().setDownloadableDatasets(downloadableDatasets);
        DatasetCache.getInstance().setInstalledDatasets(installedDatasets);
        DatasetCache.getInstance().setCachedObjects(cachedObjects);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        installedDatasets = DatasetCache.getInstance().getInstalledDatasets();
        downloadableDatasets = DatasetCache.getInstance().getDownloadableDatasets();
        cachedObjects = DatasetCache.getInstance().getCachedObjects();

        // An empty downloadable list means nothing usable came back from the cache, so a load is
        // started; otherwise the cached list is shown without a network round trip.
        if (downloadableDatasets.size() == 0) {
            loadDatasets();
        } else {
            showDatasets(downloadableDatasets);
        }
    }
}
