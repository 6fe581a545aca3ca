/*
 * Runnable that syncs the fragment's dataset list view with its current rows. It hides the loading
 * view, then creates and attaches a DatasetRowAdapter the first time, or refills the existing one.
 * It ends by notifying the datasets-changed listener.
 */
package com.zaldalin.fac.settings.datasets.views;

import android.view.View;

import com.cablevision.optimum.hsf.R;

/**
 * Callback to refresh UI parts
 */
class AdapterRefresher implements Runnable {
    final DownloadAllDatasetManagementFragment fragment;

	AdapterRefresher(DownloadAllDatasetManagementFragment fragment) {
    	this.fragment = fragment;
	}

    @Override
    public void run() {
        // Does nothing while the fragment is detached or before any rows exist, because building
        // the adapter needs both the activity and the row list.
        if (fragment.getActivity() != null && fragment.rows != null) {
			fragment.loadingView.setVisibility(View.GONE);
			if (fragment.progressCallback == null) {
				try {
					fragment.progressCallback = new DatasetRowAdapter(fragment, fragment.getActivity(),
                            R.layout.dataset_row, fragment.rows);
					fragment.listView.setAdapter(fragment.progressCallback);
				} catch (Throwable tr) {
					tr.printStackTrace();
				}
			} else {
				try {
					fragment.progressCallback.clear();
					fragment.progressCallback.addAll(fragment.rows);
					fragment.progressCallback.notifyDataSetChanged();
				} catch (Throwable throwable) {
				    // If refilling the existing adapter throws, a new adapter over the same rows
				    // is built and attached in its place.
				    try {
			            fragment.progressCallback = new
                                DatasetRowAdapter(fragment, fragment.getActivity(), R.layout.dataset_row, fragment.rows);
			            fragment.listView.setAdapter(fragment.progressCallback);
				    } catch (Throwable thr) {
					}
				}
			}
			// The listener is told only after the list has been set up, so it sees the updated
			// rows.
			if (fragment.datasetsChangedListener != null) {
				fragment.datasetsChangedListener.onDatasetsChanged();
			}
		}
    }
}
