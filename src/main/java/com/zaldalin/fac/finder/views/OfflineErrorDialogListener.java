package com.zaldalin.fac.finder.views;

import android.content.DialogInterface;

/**
 * The offline error dialog closed, so it may show again.
 */
class OfflineErrorDialogListener implements DialogInterface.OnCancelListener {

    final FinderFragment fragment;

    OfflineErrorDialogListener(FinderFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Called only on cancel. A plain dismiss does not reset the flag through this listener.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        fragment.offlineErrorShown = false;
    }
}
