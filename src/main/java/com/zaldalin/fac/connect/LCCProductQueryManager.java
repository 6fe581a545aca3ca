package com.zaldalin.fac.connect;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.zaldalin.fac.BaseActivity;
import com.cablevision.optimum.hsf.R;

/**
 * Headless fragment that runs the product query and hands the result to its listener (the host
 * activity when it is a ProductQueryListener, or the one given to query).
 */
public class LCCProductQueryManager extends Fragment {

    public static final String TAG = "LCCProductQueryManager";

    ProductQueryListener listener;
    boolean queryInProgress = false;
    boolean progressShown = false;
    boolean queryPending = false;

    public LCCProductQueryManager() {
        // Retained across activity recreation, so the query flags and the running task survive.
        // The listener is dropped on detach and taken again on attach.
        setRetainInstance(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A listener given to query() is kept. Otherwise the host activity is used when it
        // implements ProductQueryListener.
        if (listener == null && activity instanceof ProductQueryListener) {
            listener = (ProductQueryListener) activity;
        }
        if (queryPending) {
            queryPending = false;
            // A deferred query runs without the blocking message.
            queryProduct(false);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Keeps the retained fragment from holding a destroyed activity.
        listener = null;
    }

    public void query(ProductQueryListener queryListener) {
        listener = queryListener;
        // A manager that was just added runs the query once it is attached.
        if (getActivity() == null) {
            queryPending = true;
        } else {
            queryProduct(false);
        }
    }

    /**
     * Starts a query unless one is running; a query the user asked for blocks the screen until it
     * ends.
     */
    public void queryProduct(boolean userRequested) {
        // A call made while a query runs is ignored, even one the user asked for.
        if (!queryInProgress) {
            queryInProgress = true;
            if (userRequested && getActivity() instanceof BaseActivity) {
                progressShown = true;
                ((BaseActivity) getActivity()).showBlockingMessage(getString(R.string.loading));
            }
            new ProductQueryTask(this).execute();
        }
    }

    void onQueryFinished() {
        // Hides the message only if this manager showed it.
        if (progressShown && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideMessage();
        }
        progressShown = false;
    }
}
