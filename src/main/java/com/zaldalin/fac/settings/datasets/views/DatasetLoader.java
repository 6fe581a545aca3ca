/*
 * Fetches the dataset lists on a worker thread and passes them to the fragment. On success it
 * reads the online datasets, saves their titles, reads the installed ones, sorts the online list
 * and calls showDatasets. If online data fails with HSFDataException, it falls back to the
 * installed datasets with their saved titles applied; if there are none, it shows a no-internet
 * dialog whose cancel closes the screen. Discovery and library failures produce a dialog or
 * message only while the fragment is resumed.
 */
package com.zaldalin.fac.settings.datasets.views;

import com.zaldalin.fac.finder.LibraryNotReadyException;
import com.zaldalin.fac.settings.DatasetTitles;
import com.zaldalin.fac.settings.datasets.DatasetComparator;
import com.zaldalin.hsflibrary.PublicClasses.DiscoveryException;
import com.zaldalin.hsflibrary.PublicClasses.HSFDataException;
import com.cablevision.optimum.hsf.R;

import java.util.Collections;

class DatasetLoader implements Runnable {

    final BaseDatasetManagementFragment fragment;

    DatasetLoader(BaseDatasetManagementFragment bdmf) {
        this.fragment = bdmf;
    }

    @Override
    public void run() {
        // Load online datasets
        try {
            // The fragment's fields are assigned directly from this worker thread.
            fragment.downloadableDatasets = fragment.activity.getPublicClasses().getOnlineDatasets();
            // Saving titles here lets the offline fallback restore them later through applyTitles.
            DatasetTitles.saveTitles(fragment.downloadableDatasets, fragment.activity);

            fragment.installedDatasets = fragment.activity.getPublicClasses().getOfflineDatasets();

            Collections.sort(fragment.downloadableDatasets, new DatasetComparator());

            fragment.showDatasets(fragment.downloadableDatasets);

        } catch (HSFDataException e1) {
            // Failed to get online datasets, try getting installed
            try  {
                fragment.installedDatasets = fragment.activity.getPublicClasses().getOfflineDatasets();
                if (fragment.installedDatasets != null && fragment.installedDatasets.size() > 0) {
                    fragment.installedDatasets = DatasetTitles.applyTitles(fragment.installedDatasets, fragment.activity);
                    // Both fields now refer to the same list object, so the sort below also
                    // reorders the installed list.
                    fragment.downloadableDatasets = fragment.installedDatasets;
                    Collections.sort(fragment.downloadableDatasets, new DatasetComparator());

                    fragment.showDatasets(fragment.downloadableDatasets);
                } else  {
                    // Dialogs are shown only while the fragment is resumed, so a paused screen
                    // gets no dialog.
                    if(fragment.isResumed) {
                        fragment.activity.showDialog(fragment.activity.getString(R.string.error_message_dataset_management_no_internet_connection), new NoInternetCancelListener(this));
                     }
                }
            } catch (LibraryNotReadyException e) {
                e.printStackTrace();
            }
        } catch (DiscoveryException de) {
            if(fragment.isResumed) {
                fragment.activity.showDialog(fragment.activity.getString(R.string.error_message_dataset_management_discovery_failed), new DiscoveryFailedCancelListener(this));
            }
        } catch (LibraryNotReadyException e) {
            if(fragment.isResumed) {
                fragment.activity.showMessage(fragment.activity.getString(R.string.error_mesage_library_fatal_error));
            }
        } catch (NullPointerException e) {
            // Ignored.
        }
    }
}
