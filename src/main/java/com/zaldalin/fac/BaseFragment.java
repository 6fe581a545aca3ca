/*
 * Base class for plain fragments. It caches the hosting BaseActivity while attached and forwards
 * message and library calls to it. It takes down any blocking message when paused or stopped.
 */
package com.zaldalin.fac;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.zaldalin.fac.finder.LibraryNotReadyException;
import com.zaldalin.hsflibrary.PublicClasses.HSFLibrary;

public class BaseFragment extends Fragment {

    /**
     * Only stored and returned here; this class never reads it itself.
     */
    private boolean retainState = false;
    public BaseActivity activity = null;

    public BaseFragment() {
        super();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides any blocking message the activity is showing, so it does not stay over the next
        // screen.
        clearPendingDialog();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        if (activity instanceof BaseActivity) {
            this.activity = (BaseActivity) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        this.activity = null;
    }

    @Override
    public void onStop() {
        super.onStop();
        clearPendingDialog();
    }

    /**
     * Empty hook for subclasses, as is onShown below.
     */
    public void onFragmentHidden() {

    }

    public void onShown() {

    }

    public boolean isRetainState() {
        return retainState;
    }

    public void setRetainState(final boolean state) {
        retainState = state;
    }

    /**
     * Goes through getActivity() rather than the cached field, casting the host to BaseActivity.
     */
    public void clearPendingDialog() {
        ((BaseActivity) getActivity()).hideMessage();
    }

    public void showBlockingMessage(final String message) {
        ((BaseActivity) getActivity()).showBlockingMessage(message);
    }

    public void showNonBlockingMessage(String message) {
        ((BaseActivity) getActivity()).showNonBlockingMessage(message);
    }

    public HSFLibrary getPublicClasses() throws LibraryNotReadyException {
        return ((BaseActivity) getActivity()).getPublicClasses();
    }

    public BaseActivity getBaseActivity() {
        return this.activity;
    }

}
