/*
 * Dialog click listener with an empty body, for buttons that need a listener but no reaction of
 * their own.
 */
package com.zaldalin.fac.sidemenu;

import android.content.DialogInterface;

// Dialog click listener that doesn't do anything
class NoOpDialogListener implements DialogInterface.OnClickListener {

    final SideMenuContainerActivity activity;

    NoOpDialogListener(SideMenuContainerActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int id) {
    }
}
