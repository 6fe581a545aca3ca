package com.zaldalin.fac.registration;

import android.content.DialogInterface;

/**
 * Closes the offline notice. The user can then start registration again.
 */
class OfflineDialogListener implements DialogInterface.OnClickListener {
    final WebRegistrationLauncher launcher;
    OfflineDialogListener(WebRegistrationLauncher launcher) {
        this.launcher = launcher;
    }

    /**
     * This method will be invoked when a button in the dialog is clicked.
     *
     * @param dialog The dialog that received the click.
     * @param which  The button that was clicked.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cancel closes the dialog and also fires any cancel listener attached to it.
        dialog.cancel();
    }
}
