/*
 * Side-menu action callback that resumes the fragment's map fragment by calling its onResume when
 * executed.
 */
package com.zaldalin.fac.finder.views;

import com.zaldalin.fac.sidemenu.MenuActionCallback;

class MapResumeListener implements MenuActionCallback {

    final FinderFragment fragment;

    MapResumeListener(final FinderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        this.fragment.mapFragment.onResume();
    }
}
