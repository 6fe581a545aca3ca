/*
 * Handles the enter-search button of the no-location dialog built by ObtainLocationTask. It
 * dismisses the fragment's pending dialog and expands the side-menu search view.
 */
package com.zaldalin.fac.finder.views;

import android.content.DialogInterface;

import com.zaldalin.fac.sidemenu.SideMenuContainerActivity;

class EnterSearchClickListener implements DialogInterface.OnClickListener {
    final ObtainLocationTask owner;

    EnterSearchClickListener(ObtainLocationTask task) {
        owner = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The pending dialog is cleared first. The cast below requires the host activity to be a
        // SideMenuContainerActivity.
        owner.fragment.clearPendingDialog();
        ((SideMenuContainerActivity) owner.fragment.getActivity()).expandSearch();
    }
}
