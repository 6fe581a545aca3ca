/*
 * Dialog button handler that only dismisses the dialog. Unlike the install and not-now handlers,
 * it reports nothing to the fragment's listener.
 */
package com.zaldalin.fac.finder.views;

import android.content.DialogInterface;

class UpdatesOkListener implements DialogInterface.OnClickListener {

    final CheckForUpdatesDialogFragment fragment;

    UpdatesOkListener(CheckForUpdatesDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
