/*
 * Validates installed datasets on the worker thread that the base fragment's onCreate starts.
 * validateOfflineDatasets returns the datasets found invalid. If there are any, a message with
 * their count is shown and loadDatasets is called, which reloads the lists on another thread. The
 * caught exceptions are only printed.
 */
package com.zaldalin.fac.settings.datasets.views;

import com.zaldalin.fac.finder.HsfLibraryHolder;
import com.zaldalin.fac.finder.LibraryNotReadyException;
import com.zaldalin.hsflibrary.PublicClasses.HSFDataException;
import com.zaldalin.hsflibrary.PublicClasses.HSFSiteException;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFDataSet;
import com.cablevision.optimum.hsf.R;

import java.util.ArrayList;

class InvalidDatasetChecker implements Runnable {
    final BaseDatasetManagementFragment fragment;

    InvalidDatasetChecker(BaseDatasetManagementFragment bdmf) {
        this.fragment = bdmf;
    }

    @Override
    public void run() {
        try {
            ArrayList<HSFDataSet> offlineDatasets = HsfLibraryHolder.getInstance(fragment.activity,fragment.activity).getLibrary().validateOfflineDatasets();

            if (offlineDatasets != null && offlineDatasets.size() > 0) {
                // The number of invalidated datasets is formatted into the message, e.g. 2 for two
                // datasets.
                fragment.activity.showMessage(fragment.getString(R.string.error_datasets_were_invalidated, offlineDatasets.size()));
                // Starts a new loader thread, which replaces the fragment's loaderThread
                // reference.
                fragment.loadDatasets();
            }
        } catch (HSFDataException e) {
            e.printStackTrace();
        } catch (HSFSiteException e) {
            e.printStackTrace();
        } catch (LibraryNotReadyException e) {
            e.printStackTrace();
        }
    }
}
