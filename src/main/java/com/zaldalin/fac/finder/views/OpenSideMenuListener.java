/*
 * Handles the only button of the no-location dialog shown when no location is known at all. It
 * expands the side-menu search view; unlike EnterSearchClickListener, it does not clear the
 * fragment's pending dialog.
 */
package com.zaldalin.fac.finder.views;

import android.content.DialogInterface;

import com.zaldalin.fac.sidemenu.SideMenuContainerActivity;

class OpenSideMenuListener implements DialogInterface.OnClickListener {
    final ObtainLocationTask owner;

    OpenSideMenuListener(ObtainLocationTask task) {
        owner = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // expand the searchview
        ((SideMenuContainerActivity) owner.fragment.getActivity()).expandSearch();
    }
}
