package com.zaldalin.fac.finder;

import android.util.Log;

import com.zaldalin.hsflibrary.PrivateClasses.update.UpdateListener;
import com.zaldalin.hsflibrary.PrivateClasses.update.UpdateState;
import com.cablevision.optimum.hsf.R;

/**
 * Tracks per-update progress on the fragment and finishes the whole run when the last pending
 * update reports.
 */
class UpdateProgressListener implements UpdateListener {
    final DataUpdateRunnable runnable;

    UpdateProgressListener(DataUpdateRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onDownloadPercentage(float percentage, String updateId) {
    }

    @Override
    public void onStatusChanged(UpdateState status, String updateId) {
        // The first status for an id registers it, so totalCount grows as updates appear rather
        // than being known up front.
        if (!runnable.fragment.pendingUpdates.contains(updateId)) {
            runnable.fragment.pendingUpdates.add(updateId);
            runnable.fragment.totalCount++;
        }

        // The 1-based position of the update now in progress. For example, 2 done and 1 failed
        // gives 4 of totalCount.
        int completed = runnable.fragment.completedCount + runnable.fragment.failedCount + 1;

        switch (status) {
            case DSRequestingUpdates:
                runnable.fragment.progressMessage = runnable.fragment.getString(R.string.requesting_updates, completed, runnable.fragment.totalCount);
                break;
            case DSDownloadingUpdates:
                runnable.fragment.progressMessage = runnable.fragment.getString(R.string.downloading_updates, completed, runnable.fragment.totalCount);
                break;
            case DSInstallingUpdates:
                runnable.fragment.progressMessage = runnable.fragment.getString(R.string.unpacking_updates, completed, runnable.fragment.totalCount);
                break;
        }
        // The message is stored even without a listener, so it can still be shown later.
        if (runnable.fragment.listener != null) {
            runnable.fragment.showProgressMessage(runnable.fragment.progressMessage);
        }
    }

    /**
     * Called when an update has been installed or an error has occurred.
     *
     * @param success Indicates whether the update succeeded
     * @param didInstall Indicates whether the update was installed
     * @param updateId The update identifier
     * @param e If there was an error, check this object for more details
     */
    @Override
    public void onInstallFinished(boolean success, boolean didInstall, String updateId, Exception e) {
        if (success) {
            runnable.fragment.completedCount++;
        } else {
            if (e != null) {
                Log.d(HSFDataUpdateFragment.TAG, String.valueOf(e.getLocalizedMessage()));
            }
            runnable.fragment.failedCount++;
        }

        // Removing the id before the check below lets the last finished update trigger completion.
        runnable.fragment.pendingUpdates.remove(updateId);

        // if we have no pending updates finish off; the metadata update comes first and alone, and
        // when it succeeds the dataset updates follow
        if (runnable.fragment.pendingUpdates.size() == 0 && (runnable.fragment.totalCount > 1 || !success)) {
            if (runnable.fragment.failedCount == 0) {
                runnable.fragment.finishUpdate(true, runnable.fragment.getString(R.string.updates_successfully_finished));
            } else {
                runnable.fragment.finishUpdate(false, runnable.fragment.getString(R.string.updates_failed_to_download));
            }
        }
    }
}
