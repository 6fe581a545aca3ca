/*
 * Menu item action that asks the container activity, through its builder, to show contextual help.
 */
package com.zaldalin.fac.sidemenu;

// shows help feature
class HelpAction implements Runnable {

    final BaseSideMenuBuilder builder;

    HelpAction(BaseSideMenuBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void run() {
        builder.activity.showContextualHelp();
    }

}
