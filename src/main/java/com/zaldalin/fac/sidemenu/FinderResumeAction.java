/*
 * Menu action that clears the activity's isRefining flag and, when the current fragment is a
 * FinderFragment, calls that fragment's onResume again.
 */
package com.zaldalin.fac.sidemenu;

import com.zaldalin.fac.finder.views.FinderFragment;

// Menu action that resumes the Finder
class FinderResumeAction implements MenuActionCallback {

    final SideMenuContainerActivity activity;

    FinderResumeAction(SideMenuContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        activity.isRefining = false;
        if (activity.currentFragment instanceof FinderFragment) {
            activity.currentFragment.onResume();
        }
    }
}
