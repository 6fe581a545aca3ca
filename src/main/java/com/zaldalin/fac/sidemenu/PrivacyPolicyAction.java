/*
 * Privacy policy action gated by isMenuActionAllowed: it clears the resumed state, asks for a
 * delayed drawer close, and starts PrivacyPolicyTask on its own thread.
 */
package com.zaldalin.fac.sidemenu;

// Action of the privacy policy menu item
class PrivacyPolicyAction implements Runnable {

    final AboutSideMenuBuilder builder;

    PrivacyPolicyAction(AboutSideMenuBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void run() {
        if (builder.activity.isMenuActionAllowed()) {
            builder.activity.setResumed(false);

            builder.activity.closeDrawerAfterDelay();

            Thread thread = new Thread(new PrivacyPolicyTask(this));

            thread.start();
        }
    }

}
