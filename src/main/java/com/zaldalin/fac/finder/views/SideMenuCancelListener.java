/*
 * Cancel listener that sets the side-menu container activity's resumed flag to true when the
 * dialog it is attached to is cancelled.
 */
package com.zaldalin.fac.finder.views;

import android.content.DialogInterface;

import com.zaldalin.fac.sidemenu.SideMenuContainerActivity;

class SideMenuCancelListener implements DialogInterface.OnCancelListener {

    final FinderFragment fragment;

    SideMenuCancelListener(final FinderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        ((SideMenuContainerActivity) this.fragment.getActivity()).setResumed(true);
    }
}
