package com.zaldalin.fac.sidemenu;

// Background part of the support item: opens the support mail once the drawer has started closing
class SupportTask implements Runnable {

    final SupportAction parent;

    /**
     * Keeps the action so run can reach its builder's activity later.
     */
    SupportTask(SupportAction action) {
        this.parent = action;
    }

    @Override
    public void run() {
        parent.builder.activity.openSupport();
    }
}
