/*
 * Base dialog fragment that mirrors its progress indicator into static ConnectSession state, so
 * onResume can show it again. It also gives subclasses the WisprLibrary client and the parent
 * container.
 */
package com.zaldalin.fac.connect.views;

import app.wisp.model.WisprLibrary;
import com.zaldalin.fac.BaseDialogFragment;
import com.zaldalin.fac.connect.ConnectSession;
import com.zaldalin.fac.connect.LccLibraryProvider;

public class BaseConnectDialogFragment extends BaseDialogFragment {

    @Override
    public void showProgress(String message) {
        super.showProgress(message);

        ConnectSession.setProgressShowing(true);
        ConnectSession.setProgressMessage(message);
    }

    @Override
    public void hideProgress() {
        super.hideProgress();

        ConnectSession.setProgressShowing(false);
    }

    public WisprLibrary getConnectService(){
        return LccLibraryProvider.getClient(getActivity());
    }

    public ConnectContainerFragment getConnectContainer() {
        // Throws ClassCastException when the parent isn't a ConnectContainerFragment, and returns
        // null when there is no parent.
        return (ConnectContainerFragment) getParentFragment();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Show the progress dialog again if it was showing before
        if (ConnectSession.isProgressShowing()) {
            showProgress(ConnectSession.getProgressMessage());
        }
    }
}
