package com.zaldalin.fac.finder.views;

import com.zaldalin.fac.sidemenu.SideMenuContainerActivity;

/**
 * Tells the side-menu host whether a search is running.
 */
class SideMenuController {

    final FinderFragment fragment;

    /**
     * Cleared while the place chooser is open.
     */
    boolean resultsEnabled = true;

    SideMenuController(FinderFragment fragment) {
        this.fragment = fragment;
    }

    void startSearch() {
        setSearching(true);
    }

    void finishSearch() {
        setSearching(false);
    }

    void setSearching(boolean searching) {
        // Hosts other than the side-menu activity are not told.
        if (fragment.getActivity() instanceof SideMenuContainerActivity) {
            ((SideMenuContainerActivity) fragment.getActivity()).setSearchInProgress(Boolean.valueOf(searching));
        }
    }
}
