package com.zaldalin.fac.sidemenu;

// Action of the support menu item
class SupportAction implements Runnable {

    final AboutSideMenuBuilder builder;

    SupportAction(AboutSideMenuBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void run() {
        // isMenuActionAllowed works as a guard against repeat taps: it is cleared here, so further taps do
        // nothing until something sets it again.
        if (builder.activity.isMenuActionAllowed()) {
            builder.activity.setResumed(false);

            builder.activity.closeDrawerAfterDelay();

            // The support task runs on a background thread, not the UI thread.
            Thread thread = new Thread(new SupportTask(this));

            thread.start();
        }
    }

}
