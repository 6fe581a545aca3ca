package com.zaldalin.fac.help.views;

import android.content.DialogInterface;

import com.zaldalin.fac.settings.SettingsManager;
import com.zaldalin.fac.utils.analytics.AnalyticsLogger;

/**
 * Records consent to anonymous usage tracking and stops the question from being asked again.
 */
class AnonymousAllowListener implements DialogInterface.OnClickListener {
    final AnonymousUsageDialogFragment fragment;
    AnonymousAllowListener(AnonymousUsageDialogFragment fragment) {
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
        SettingsManager settingsMgr = SettingsManager.getInstance(fragment.getActivity());
        settingsMgr.setShowAnonymousUsage(true);
        // Asking is turned off for both answers, so the choice is made only once.
        settingsMgr.setAskAnonymousUsage(false);
        settingsMgr.saveUserSettings(fragment.getActivity());

        AnalyticsLogger.getInstance(fragment.getActivity()).setAnalyticsOptOut(false);
    }
}
