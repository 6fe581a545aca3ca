package com.zaldalin.fac.registration;

import android.content.DialogInterface;

/**
 * Closes the registration success notice. The registered state was already saved before it
 * appeared.
 */
class RegisteredDialogListener implements DialogInterface.OnClickListener {
    final WebRegistrationLauncher launcher;
    RegisteredDialogListener(WebRegistrationLauncher launcher) {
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
        // Only the dialog is closed, with no further action.
        dialog.cancel();
    }
}
