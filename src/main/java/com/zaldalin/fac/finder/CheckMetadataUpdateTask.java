/*
 * Runs the library's metadata database update off the main thread and passes the success flag to
 * the fragment's listener, if one is attached. It then clears the fragment's checkingMetadata
 * flag.
 */
package com.zaldalin.fac.finder;

import android.os.AsyncTask;
import android.util.Log;

import com.zaldalin.hsflibrary.PublicClasses.HSFResultException;

/**
 * AsyncTask used to check for metadata updates
 */
class CheckMetadataUpdateTask extends AsyncTask<Void, Void, Boolean> {
    final HSFDataUpdateFragment fragment;
    CheckMetadataUpdateTask(HSFDataUpdateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        boolean result = false;
        try {
            // A HSFResultException is only logged, so the task then reports false.
            result = fragment.hsfLibrary.updateMetaDatabase();
        } catch (HSFResultException e) {
            Log.d(HSFDataUpdateFragment.TAG, "CheckForMetadataUpdateTask encountered an error...");
        }
        return result;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (fragment.listener != null) {
            fragment.listener.onMetadataChecked(result);
        }
        // Cleared whether or not a listener is attached.
        fragment.checkingMetadata = false;
    }
}
