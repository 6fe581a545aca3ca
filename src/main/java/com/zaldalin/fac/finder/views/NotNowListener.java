/*
 * Dialog button handler that reports false to the update dialog fragment's listener. With no
 * listener set, nothing is reported.
 */
package com.zaldalin.fac.finder.views;

import android.content.DialogInterface;

class NotNowListener implements DialogInterface.OnClickListener {

    final CheckForUpdatesDialogFragment fragment;

    NotNowListener(CheckForUpdatesDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (fragment.listener != null) {
            fragment.listener.onUpdatePromptResult(false);
        }
    }
}
