/*
 * Menu action run once the What's New screen is accepted: it pauses the activity, stores the
 * current appVersionCode through SettingsManager, marks What's New as shown in FinderState, and
 * resumes the activity.
 */
package com.zaldalin.fac.sidemenu;

import android.util.Log;

import com.zaldalin.fac.finder.FinderState;
import com.zaldalin.fac.settings.SettingsManager;

// Menu action to execute after acceptance of the App's What's New
class WhatsNewResumeAction implements MenuActionCallback {

    final SideMenuContainerActivity activity;

    WhatsNewResumeAction(SideMenuContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        // If a step after onPause throws, onResume is skipped and the failure is only logged at
        // debug level.
        try {
            activity.onPause();
            SettingsManager.getInstance(activity).setAppVersionCode(activity, activity.appVersionCode);
            FinderState.getInstance().setWhatsNewShown(true);
            activity.onResume();
        } catch (final Exception e) {
            Log.d(activity.logTag, "Resuming After first What's New feature failed");
        }
    }
}
