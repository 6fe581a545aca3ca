package com.zaldalin.fac.sidemenu;

// HockeyApp listener that answers true to both of its checks
class AlwaysTrueHockeyAppPolicy extends net.hockeyapp.android.g {

    final SideMenuContainerActivity activity;

    AlwaysTrueHockeyAppPolicy(SideMenuContainerActivity activity) {
        this.activity = activity;
    }

    /**
     * Both checks always answer true.
     */
    @Override
    public boolean a() {
        return true;
    }

    @Override
    public boolean b() {
        return true;
    }
}
