package com.zaldalin.fac.finder;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.hsflibrary.PublicClasses.HSFLibrary;

import java.util.HashSet;
import java.util.Set;

/**
 * Headless, retained fragment that checks for and installs data updates for its host, which
 * hears of the results as a DataUpdateListener. Survives rotation while an update runs.
 */
public class HSFDataUpdateFragment extends Fragment {

    public static final String TAG = "HSFDataUpdateFragment";

    HSFLibrary hsfLibrary;
    DataUpdateListener listener;
    boolean checkingMetadata = false;
    boolean fetchingUpdateInfo = false;
    boolean showErrors = false;
    final Set<String> pendingUpdates = new HashSet<String>();
    int totalCount = 0;
    int completedCount = 0;
    int failedCount = 0;
    String progressMessage;
    private BaseActivity activity;
    /**
     * A check asked for before the fragment was attached (its showErrors), run on attach.
     */
    private Boolean pendingCheck;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained so a running check or update and its counters survive rotation. onAttach then
        // rebinds the new host.
        setRetainInstance(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a BaseActivity. Any other activity throws ClassCastException here.
        this.activity = (BaseActivity) activity;
        // If the library is not ready, hsfLibrary keeps its earlier value (null on first attach).
        // The check, update and metadata calls then do nothing.
        try {
            hsfLibrary = this.activity.getPublicClasses();
        } catch (LibraryNotReadyException e) {
            Log.d(TAG, "Library not ready");
        }
        if (activity instanceof DataUpdateListener) {
            listener = (DataUpdateListener) activity;
        }
        // Cleared before running, so a queued check runs once. Only the last request made while
        // detached is kept.
        if (pendingCheck != null) {
            boolean errors = pendingCheck;
            pendingCheck = null;
            checkForUpdates(errors);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so work finishing between detach and re-attach does not reach the old host.
        listener = null;
        activity = null;
    }

    /**
     * Asks how many updates are waiting and how large they are; the host hears onUpdateInfo, or
     * onError when showErrors is set.
     */
    public void checkForUpdates(boolean showErrors) {
        // Before attach the request is queued, and a later call replaces its showErrors.
        if (activity == null) {
            pendingCheck = showErrors;
            return;
        }
        // A call made while a fetch runs is dropped, its showErrors too.
        if (hsfLibrary == null || fetchingUpdateInfo) {
            return;
        }

        this.showErrors = showErrors;
        fetchingUpdateInfo = true;
        new FetchUpdateInfoTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
    }

    /**
     * Installs the waiting updates on a worker thread, reporting progress as a blocking message.
     */
    public void startUpdate() {
        if (hsfLibrary == null) {
            return;
        }
        // Counters are reset before the worker starts, so it never sees the previous run's counts.
        pendingUpdates.clear();
        totalCount = 0;
        completedCount = 0;
        failedCount = 0;
        progressMessage = null;
        new Thread(new DataUpdateRunnable(this)).start();
    }

    public void checkMetadata() {
        // Only one metadata check runs at a time. Further calls are dropped.
        if (hsfLibrary == null || checkingMetadata) {
            return;
        }
        checkingMetadata = true;
        new CheckMetadataUpdateTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
    }

    void finishUpdate(boolean success, String message) {
        // A result that arrives while no host or listener is attached is dropped.
        if (activity != null && listener != null) {
            activity.runOnUiThread(new UpdateResultRunnable(this, success, message));
        }
    }

    /**
     * Unlike showProgressMessage, this calls the host on the caller's thread.
     */
    void showMessage(String message) {
        if (activity != null) {
            activity.showBlockingMessage(message);
        }
    }

    /**
     * Posts to the UI thread, so the update worker can call it.
     */
    void showProgressMessage(String message) {
        if (activity != null) {
            activity.runOnUiThread(new DataUpdateMessageRunnable(this, message));
        }
    }

    void dismissProgress() {
        if (activity != null) {
            activity.hideMessage();

        }
    }
}
