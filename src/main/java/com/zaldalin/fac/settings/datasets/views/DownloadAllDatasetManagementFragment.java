/*
 * Dataset screen that lists installed and available datasets and offers bulk download or removal.
 * showDatasets reloads installed datasets from the library, rebuilds the row model with buildRows
 * and posts an AdapterRefresher to the UI thread; it is called from the loader thread, from
 * download callbacks and after removals. While the fragment is resumed, a DatasetDownloadListener
 * is registered with the DatasetManager singleton and uses findRow and findRowView to match
 * dataset ids to rows. On tablets an options button opens a dialog whose buttons are handled by
 * UninstallDialogListener and OfflineUninstallListener.
 */
package com.zaldalin.fac.settings.datasets.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zaldalin.fac.finder.LibraryNotReadyException;
import com.zaldalin.fac.settings.datasets.DatasetCache;
import com.zaldalin.fac.settings.datasets.DatasetManager;
import com.zaldalin.fac.settings.datasets.DownloadProgressListener;
import com.zaldalin.fac.settings.datasets.model.DatasetItem;
import com.zaldalin.fac.settings.datasets.model.DatasetRowType;
import com.zaldalin.fac.utils.networking.AsyncConnectionCheck;
import com.zaldalin.hsflibrary.PublicClasses.HSFLibrary;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFDataSet;
import com.zaldalin.hsflibrary.PublicClasses.HSFHotspotException;
import com.zaldalin.hsflibrary.PublicClasses.InvalidDatasetException;
import com.cablevision.optimum.hsf.R;

import java.util.ArrayList;

public class DownloadAllDatasetManagementFragment extends BaseDatasetManagementFragment implements View.OnClickListener{

    private final static String tag = DownloadAllDatasetManagementFragment.class.getSimpleName();

    protected ListView listView;
    protected View loadingView;
    DatasetRowAdapter progressCallback;
    /**
     * Set only when the host activity implements Refreshable; otherwise it stays null. It is
     * cleared in onDetach.
     */
    Refreshable datasetsChangedListener;

    /**
     * Row model behind the list: its indexes line up with list positions, and showDatasets
     * replaces it as a whole.
     */
    ArrayList<DatasetItem> rows = new ArrayList<DatasetItem>();
    /**
     * Bulk operations loop over this copy of rows, taken at their start, while showDatasets may
     * replace rows during the loop.
     */
    final ArrayList<DatasetItem> visibleRows = new ArrayList<DatasetItem>();

    private DownloadProgressListener downloadListener = new DatasetDownloadListener(this);

    boolean refreshing = false;

    /**
     * Converts a model index to a child index by subtracting the first visible position, e.g. item
     * 7 with position 5 first visible is child 2. A view is returned only when it is on screen and
     * its tag is this exact item, so a recycled view showing another row is not returned.
     */
    View findRowView(String dsId) {
        for (int i = 0; i < rows.size(); i++) {
            DatasetItem item = rows.get(i);
            if(item.getRowType()==DatasetRowType.DATASET && item.getDataset().getDatasetID().equals(dsId)) {
                View view = listView.getChildAt(i - listView.getFirstVisiblePosition());
                if (view != null && view.getTag() != null && view.getTag() == item) {
                    return view;
                }
            }
        }

        return null;
    }

    /**
     * Builds the sections in order: an installed header when anything is installed, the installed
     * rows in incoming order, an available header, then the rows that are not installed, each
     * flagged as downloading when DatasetManager lists its id. Example: incoming A, B, C with B
     * installed gives [installed header, B, available header, A, C]. A detached fragment gets an
     * empty list.
     */
    private ArrayList<DatasetItem> buildRows(ArrayList<HSFDataSet> incomingDatasets) {
    	ArrayList<DatasetItem> newRows = new ArrayList<DatasetItem>();

        if (getActivity() != null) {

            if (installedDatasets != null && installedDatasets.size() > 0) {
            	newRows.add(new DatasetItem(getString(R.string.installed_datasets_caps)));
            }

            for (HSFDataSet d : incomingDatasets) {
                boolean ii = false;

                for (HSFDataSet iis : installedDatasets) {
                    if (iis.getDatasetID().equals(d.getDatasetID())) {
                        ii = true;
                    }
                }

                if (ii) {
                	DatasetItem dsr = new DatasetItem(d);
                    dsr.setInstalled(true);
                    newRows.add(dsr);
                }
            }

            // The available header is chosen by counts alone: 3 incoming and 1 installed shows it,
            // while 2 incoming and 2 installed does not.
            if (incomingDatasets.size() > 0 && incomingDatasets.size() > installedDatasets.size()) {
            	newRows.add(new DatasetItem(getString(R.string.available_datasets_caps)));
            }

            for (HSFDataSet d : incomingDatasets) {
                boolean cool = false;

                for (HSFDataSet iis : installedDatasets) {
                    if (iis.getDatasetID().equals(d.getDatasetID())) {
                        cool = true;
                    }
                }

                if (!cool) {
                	DatasetItem dsr = new DatasetItem(d);
                    dsr.setInstalled(false);

                    for (String s : DatasetManager.getInstance().getDownloadingIds()) {
                        if (s.equals(d.getDatasetID())) {
                            dsr.setDownloading(true);
                        }
                    }

                    newRows.add(dsr);
                }
            }
        }

        return newRows;
    }

    /**
     * Removes the installed dataset whose id matches the row through the library, then drops it
     * from the cached installed list. When there is no connection it is also dropped from
     * downloadableDatasets, and AllRemovedDialog is posted if that list is now empty. The list is
     * then rebuilt. Library exceptions are only printed, except LibraryNotReadyException, which
     * shows the load-error dialog.
     */
    void removeDataset(DatasetItem ai) {
        try {
            HSFLibrary library = activity.getPublicClasses();
            HSFDataSet hsfds = null;
            for(HSFDataSet i:installedDatasets) {
                if (i.getDatasetID().equals(ai.getDataset().getDatasetID())) {
                    hsfds = i;
                    break;
                }
            }

            try {
                library.removeDataset(hsfds);

                // The cached list is edited and stored back, so a later onResume reads the list
                // without the removed dataset.
                ArrayList<HSFDataSet> temp = DatasetCache.getInstance().getInstalledDatasets();
                for(HSFDataSet i:installedDatasets) {
                    if (i.getDatasetID().equals(ai.getDataset().getDatasetID())) {
                        temp.remove(i);
                        break;
                    }
                }

                DatasetCache.getInstance().setInstalledDatasets(temp);

                if(!AsyncConnectionCheck.getInstance(getActivity()).isStateConnected()) {
                	for(HSFDataSet i:downloadableDatasets) {
	                	if (i.getDatasetID().equals(ai.getDataset().getDatasetID())) {
	                		downloadableDatasets.remove(i);
	                        break;
	                	}
                	}
                	if(downloadableDatasets.size()==0)
                		getActivity().runOnUiThread(new AllRemovedDialog(this));
                }

                showDatasets(downloadableDatasets);
            } catch (HSFHotspotException e) {
                e.printStackTrace();
            } catch (InvalidDatasetException e) {
                e.printStackTrace();
            }
        } catch (LibraryNotReadyException e) {
            showLoadError();
        }
    }

    /**
     * Posted to the UI thread because callers may be on a worker thread; requires an attached
     * activity.
     */
    final void showLoadError() {
        this.getActivity().runOnUiThread(new PrepareFailedDialog(this));
    }
    
    /**
     * Same id match as findRowView, but returns the model item whether or not its row is on
     * screen.
     */
    DatasetItem findRow(String dsID) {
    	for(int i=0; i<rows.size(); i++){
    		DatasetItem item = rows.get(i);
    		if(item.getRowType()==DatasetRowType.DATASET && item.getDataset().getDatasetID().equals(dsID))
    			return item;
        }
        return null;
    }
    

    @Override
    public void showDatasets(ArrayList<HSFDataSet> onlineDatasets) {
        try {
            // Installed datasets are reloaded first so buildRows sorts rows using the library's
            // current state.
            installedDatasets = activity.getPublicClasses().getOfflineDatasets();
        } catch (LibraryNotReadyException e) {
            showLoadError();
            return;
        }

        rows = buildRows(onlineDatasets);

        if (rows != null) {
            // showDatasets can run on a worker thread, so the adapter update is posted to the UI
            // thread.
            this.getActivity().runOnUiThread(new AdapterRefresher(this));
        }
    }

    public void showOptionsDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(true);

        builder.setMessage(R.string.dataset_options);

        boolean shouldShow = false;

        // Download-all appears only when more datasets can be downloaded than are installed or
        // downloading, e.g. 5 downloadable, 2 installed and 1 downloading gives 5 > 3.
        if (downloadableDatasets.size() > (installedDatasets.size()+DatasetManager.getInstance().getDownloadingIds().size())) {
            builder.setPositiveButton(R.string.download_all, new UninstallDialogListener(this));
            shouldShow = true;
        }

        if (installedDatasets.size() > 0) {
            builder.setNegativeButton(R.string.remove_all, new OfflineUninstallListener(this));
            shouldShow = true;
        }

        // With neither button added, no dialog is shown.
        if(shouldShow) {
            builder.create().show();
        }
    }

    /**
     * Starts an install for each dataset row that is neither installed nor downloading. The loop
     * sits inside the try, so the first LibraryNotReadyException stops it and shows the error. The
     * list is rebuilt afterwards so the new downloads show their downloading flag.
     */
    final void downloadSelected() {
        visibleRows.clear();
        visibleRows.addAll(rows);

        try {
            for (DatasetItem dsr : visibleRows) {
                if (dsr.getRowType() == DatasetRowType.DATASET) {
                    if (!dsr.isInstalled() && !dsr.isDownloading()) {
                        DatasetManager.getInstance().install(dsr,activity);
                    }
                }
            }
        } catch (LibraryNotReadyException e) {
            showLoadError();
        }

        showDatasets(downloadableDatasets);
    }

    /**
     * Removes each installed row one at a time; every removeDataset call rebuilds rows, which is
     * why the loop runs over the copy.
     */
    final void removeSelected() {
        visibleRows.clear();
        visibleRows.addAll(rows);

        for (DatasetItem dsr : visibleRows) {
            if (dsr.getRowType() == DatasetRowType.DATASET) {
                if (dsr.isInstalled()) {
                    removeDataset(dsr);
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if(isTablet()) {
        	// The tablet dialog animation is set before super.onActivityCreated runs.
        	getBaseActivity().getWindow().getAttributes().windowAnimations=R.style.DialogAnimation;
        }
        super.onActivityCreated(savedInstanceState);
    }

	@Override
	public void onAttach(Activity activity) { 
        super.onAttach(activity);
        
        try {
        	// A host that does not implement Refreshable only causes a log entry; the listener
        	// stays null.
        	datasetsChangedListener = (Refreshable) activity;
        } catch (ClassCastException e) {
        	Log.e(tag, "DatasetsChanged callback not implemented");
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.dataset_details_dataset_options)
            showOptionsDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dataset_install_fragment_layout, null);
        listView = (ListView) v.findViewById(R.id.dataset_install_list_view);

        // Add blank space
        listView.addFooterView(new View(getActivity()),null,true);
        
        loadingView = v.findViewById(R.id.loading_progress);

        // The options button is only wired up on tablets.
        if(isTablet()) {
            View tabletInstellOptions = v.findViewById(R.id.dataset_details_dataset_options);
            tabletInstellOptions.setOnClickListener(this);
        }

        return v;
    }

    @Override
	public void onDetach() {
        super.onDetach();
        this.datasetsChangedListener = null;
	}

    @Override
    public void onPause() {
    	// With the listener cleared from DatasetManager, download callbacks stop reaching this
    	// fragment while it is paused.
    	progressCallback = null;
        super.onPause();
        DatasetManager.getInstance().clearListener();
    }

    @Override
    public void onResume() {
        // Registered before super.onResume, which may start loading or showing datasets.
        DatasetManager.getInstance().setListener(downloadListener);
        try {
            // The refreshed installed list must reach the cache before super.onResume, because the
            // base onResume reads installedDatasets back from DatasetCache.
            installedDatasets = activity.getPublicClasses().getOfflineDatasets();
            DatasetCache.getInstance().setInstalledDatasets(installedDatasets);
        } catch (LibraryNotReadyException e) {
            showLoadError();
        }
        listView.invalidate();

        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
    }
}
