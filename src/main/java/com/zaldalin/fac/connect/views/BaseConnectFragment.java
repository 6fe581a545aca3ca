package com.zaldalin.fac.connect.views;

import app.wisp.model.WisprLibrary;
import com.zaldalin.fac.BaseFragment;
import com.zaldalin.fac.connect.LccLibraryProvider;
import com.zaldalin.fac.utils.device.ScreenOrientation;

/**
 * Base connect fragment, extends BaseFragment and creates
 * a convenience method for getting a reference to the WISPr
 * Service.
 */
public class BaseConnectFragment extends BaseFragment {

    public WisprLibrary getConnectService() {
        return LccLibraryProvider.getClient(getActivity());
    }

    /**
     * Defaults to true if the check throws, for example when getActivity is null.
     */
    public boolean isConnected() {
        boolean keyboardOpen = true;
        try {
            keyboardOpen = ScreenOrientation.isTablet(this.getActivity());
        } catch (Exception e) {
            // keep the default of true
        }
        return keyboardOpen;
    }

    /**
     * Casts the parent fragment, so the parent must be a ConnectContainerFragment.
     */
    public ConnectContainerFragment getConnectContainer() {
        return (ConnectContainerFragment) getParentFragment();
    }
}
