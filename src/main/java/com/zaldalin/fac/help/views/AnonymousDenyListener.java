package com.zaldalin.fac.help.views;

import android.content.DialogInterface;

import com.zaldalin.fac.settings.SettingsManager;

/**
 * Records a refusal of anonymous usage tracking and stops the question from being asked again.
 */
class AnonymousDenyListener implements DialogInterface.OnClickListener {
    final AnonymousUsageDialogFragment fragment;
    AnonymousDenyListener(AnonymousUsageDialogFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * This method will be invoked when a button in the dialog is clicked.
     *
     * @param dialog The dialog that received the click.
     * @param which  The button that was clicked.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Both flags must be set before saving, or the refusal would not persist and the dialog
        // would show again.
        SettingsManager settingsMgr = SettingsManager.getInstance(fragment.getActivity());
        settingsMgr.setShowAnonymousUsage(false);
        settingsMgr.setAskAnonymousUsage(false);
        settingsMgr.saveUserSettings(fragment.getActivity());
    }
}
