package com.zaldalin.fac.sidemenu;

// task to select the connect tab and show the connect view
class RefreshMenuTask implements Runnable {

    final SideMenuContainerActivity activity;

    RefreshMenuTask(SideMenuContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The tab is selected before the connect view is shown.
        activity.selectConnectTab();
        activity.showConnect();
    }
}
