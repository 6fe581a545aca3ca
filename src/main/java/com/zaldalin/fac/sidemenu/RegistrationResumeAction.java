/*
 * Menu action run once a registration finishes: it pauses the activity, marks the first
 * registration as done in FinderState, and resumes the activity.
 */
package com.zaldalin.fac.sidemenu;

import android.util.Log;

import com.zaldalin.fac.finder.FinderState;

// Menu action to execute after finishing a registration process
class RegistrationResumeAction implements MenuActionCallback {

    final SideMenuContainerActivity activity;

    RegistrationResumeAction(SideMenuContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        // Pausing and resuming around the flag change lets onResume run with the new state;
        // failures are only logged.
        try {
            activity.onPause();
            FinderState.getInstance().setFirstRegistration(false);
            activity.onResume();
        } catch (final Exception e) {
            Log.d(activity.logTag, "Resuming After first Registration failed");
        }
    }
}
