/*
 * Dialog button handler that reports true to the update dialog fragment's listener. With no
 * listener set, the click reports nothing.
 */
package com.zaldalin.fac.finder.views;

import android.content.DialogInterface;

class InstallNowListener implements DialogInterface.OnClickListener {

    final CheckForUpdatesDialogFragment fragment;

    InstallNowListener(CheckForUpdatesDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (fragment.listener != null) {
            fragment.listener.onUpdatePromptResult(true);
        }
    }
}
