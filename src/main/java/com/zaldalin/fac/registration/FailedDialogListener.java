package com.zaldalin.fac.registration;

import android.content.DialogInterface;

/**
 * Closes the registration failure notice. The registered state is left unchanged.
 */
class FailedDialogListener implements DialogInterface.OnClickListener {
    final WebRegistrationLauncher launcher;
    FailedDialogListener(WebRegistrationLauncher launcher) {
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
        // Only the dialog is closed. Retrying is left to the user.
        dialog.cancel();
    }
}
