/*
 * Runs the library's offline dataset update and feeds its progress to an UpdateProgressListener
 * built around this runnable. Each of three library exceptions becomes a failed finishUpdate with
 * its own error string.
 */
package com.zaldalin.fac.finder;

import com.zaldalin.hsflibrary.PublicClasses.HSFConfigException;
import com.zaldalin.hsflibrary.PublicClasses.HSFDataException;
import com.zaldalin.hsflibrary.PublicClasses.HSFSiteException;
import com.cablevision.optimum.hsf.R;

class DataUpdateRunnable implements Runnable {
    final HSFDataUpdateFragment fragment;
    DataUpdateRunnable(HSFDataUpdateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            // The listener reaches the fragment through this runnable's fragment field; only the
            // listener reports success.
            fragment.hsfLibrary.updateOfflineDatasets(new UpdateProgressListener(this));
        } catch (HSFDataException e) {
            // No internet, datasets not installed and update already in progress each map to a
            // different failure message.
            fragment.finishUpdate(false, fragment.getString(R.string.error_message_no_internet_connection_available));
        } catch (HSFSiteException e) {
            fragment.finishUpdate(false, fragment.getString(R.string.error_message_offline_datasets_not_installed));
        } catch (HSFConfigException e) {
            fragment.finishUpdate(false, fragment.getString(R.string.error_message_updates_already_in_progress));
        }
    }
}
