/*
 * Passes download events from DatasetManager into the list of
 * DownloadAllDatasetManagementFragment. Progress and status callbacks find the dataset's row view
 * on screen and post a ProgressUpdater or InstallStarter to the UI thread; rows that are not
 * visible get no view update. onFinished logs the result to analytics and rebuilds the list.
 */
package com.zaldalin.fac.settings.datasets.views;

import android.view.View;
import android.widget.LinearLayout;

import com.zaldalin.fac.settings.datasets.DownloadProgressListener;
import com.zaldalin.fac.settings.datasets.model.DatasetItem;
import com.zaldalin.fac.utils.analytics.AnalyticsLogger;
import com.zaldalin.hsflibrary.PublicClasses.listeners.DatasetStatus;
import com.cablevision.optimum.hsf.R;

class DatasetDownloadListener implements DownloadProgressListener{

	final DownloadAllDatasetManagementFragment fragment;
	
	DatasetDownloadListener(DownloadAllDatasetManagementFragment fragment){
		this.fragment = fragment;
	}
    @Override
	public void onProgress(float progress, String dataSetId) {
        View view = fragment.findRowView(dataSetId);

        if(view!=null) {
        	DatasetItem draw = fragment.findRow(dataSetId);
        	LinearLayout downloadingLayout = (LinearLayout) view.findViewById(R.id.downloading_layout);
        	// Progress is rounded to a whole percent, e.g. 42.6 becomes 43, and is stored on the
        	// DatasetItem as well as passed to the view updater.
        	int pct = Math.round(progress);
        	draw.setProgress(pct);
        	fragment.getActivity().runOnUiThread(new ProgressUpdater(this, downloadingLayout,view, pct));
        }
    }

	@Override
	public void onStatusChanged(DatasetStatus status, String datasetId) {
        View view = fragment.findRowView(datasetId);
        if (view != null) {
        	fragment.getActivity().runOnUiThread(new InstallStarter(this, view, datasetId));
        }
    }

    @Override
	public void onFinished(boolean success, String datasetId, Exception exception) {
    	AnalyticsLogger.getInstance(fragment.getActivity().getApplicationContext()).trackDataset(success, datasetId);
    	
        // showDatasets reloads installed datasets from the library, so a finished download is then
        // listed under the installed section.
        fragment.showDatasets(fragment.downloadableDatasets);
    }

	
}
