/*
 * Licence agreement action: when the activity allows menu actions, it clears the resumed state,
 * schedules the drawer to close, and runs LicenseAgreementTask on a new background thread.
 */
package com.zaldalin.fac.sidemenu;

// Action of the licence agreement menu item
class LicenseAgreementAction implements Runnable {

    final AboutSideMenuBuilder builder;

    LicenseAgreementAction(AboutSideMenuBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void run() {
        if (builder.activity.isMenuActionAllowed()) {
            builder.activity.setResumed(false);

            builder.activity.closeDrawerAfterDelay();

            Thread thread = new Thread(new LicenseAgreementTask(this));

            thread.start();
        }
    }

}
