package com.zaldalin.fac.sidemenu;

// Action of the connect menu item
class ConnectAction implements Runnable {

    final BaseSideMenuBuilder builder;

    ConnectAction(BaseSideMenuBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void run() {
        // Shows the connect view.
        builder.activity.showConnect();
    }
}
