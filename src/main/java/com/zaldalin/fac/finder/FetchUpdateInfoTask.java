/*
 * Fetches update information from the library in the background and hands it, or a mapped error
 * message, to the fragment's listener on the main thread. doInBackground leaves either the info or
 * the message in fields, and onPostExecute reads them afterwards. Once it finishes, the task
 * dismisses progress and clears fetchingUpdateInfo.
 */
package com.zaldalin.fac.finder;

import android.os.AsyncTask;

import com.zaldalin.hsflibrary.PublicClasses.HSFDataException;
import com.zaldalin.hsflibrary.PublicClasses.HSFSiteException;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFUpdateInfo;
import com.zaldalin.hsflibrary.PublicClasses.UpdateInfoException;
import com.cablevision.optimum.hsf.R;

/**
 * AsyncTask used to fetch update info
 */
class FetchUpdateInfoTask extends AsyncTask<Void, Void, Boolean> {
    final HSFDataUpdateFragment fragment;
    /**
     * Set only when one of the library exceptions is caught; otherwise it stays null.
     */
    private String errorMessage;
    private HSFUpdateInfo updateInfo;

    FetchUpdateInfoTask(HSFDataUpdateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        boolean result = false;
        try {
            updateInfo = fragment.hsfLibrary.getUpdateInfo();
            // Reached only if getUpdateInfo returned without throwing.
            result = true;
        } catch (HSFDataException e) {
            errorMessage = fragment.getString(R.string.error_message_data_update_no_internet_connection);
        } catch (HSFSiteException e) {
            errorMessage = fragment.getString(R.string.error_message_data_update_no_datasets);
        } catch (UpdateInfoException e) {
            errorMessage = fragment.getString(R.string.error_message_data_update_update_check_failed);
        }

        return result;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (fragment.listener != null) {
            if (result) {
                fragment.listener.onUpdateInfo(updateInfo);
            } else {
                // Errors reach the listener only when showErrors is set; otherwise the failure is
                // silent.
                if (fragment.showErrors) {
                    fragment.listener.onError(errorMessage);
                }
            }
            // Progress is dismissed only when a listener is attached.
            fragment.dismissProgress();
        }

        // Cleared regardless of the listener or the result.
        fragment.fetchingUpdateInfo = false;
    }
}
