/*
 * Adapts a side-menu action to the container fragment, so running the menu action sends the
 * container back to its home screen.
 */
package com.zaldalin.fac.connect.views;

import com.zaldalin.fac.sidemenu.MenuActionCallback;

class ContainerSideMenuListener implements MenuActionCallback {
    final ConnectContainerFragment fragment;

    ContainerSideMenuListener(ConnectContainerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        fragment.showHome();
    }
}
