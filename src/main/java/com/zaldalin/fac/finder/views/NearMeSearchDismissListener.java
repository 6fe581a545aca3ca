/*
 * Cancel listener for NearMeSearchTask's offline-searching-not-available dialog. When that dialog
 * is cancelled, it sets the side-menu container activity's resumed flag to true.
 */
package com.zaldalin.fac.finder.views;

import android.content.DialogInterface;

import com.zaldalin.fac.sidemenu.SideMenuContainerActivity;

class NearMeSearchDismissListener implements DialogInterface.OnCancelListener {

    final NearMeSearchTask searchTask;

    NearMeSearchDismissListener(final NearMeSearchTask task) {
        this.searchTask = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        ((SideMenuContainerActivity)this.searchTask.fragment.getActivity()).setResumed(true);
    }
}
