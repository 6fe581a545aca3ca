/*
 * Cancel listener for the error dialog in NearMeSearchTask. Cancelling that dialog sets the
 * side-menu container activity's resumed flag to true.
 */
package com.zaldalin.fac.finder.views;

import android.content.DialogInterface;

import com.zaldalin.fac.sidemenu.SideMenuContainerActivity;

class NearMeSearchCancelListener implements DialogInterface.OnCancelListener {

    final NearMeSearchTask searchTask;

    NearMeSearchCancelListener(NearMeSearchTask searchTask) {
        this.searchTask = searchTask;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        ((SideMenuContainerActivity)this.searchTask.fragment.getActivity()).setResumed(true);
    }
}
