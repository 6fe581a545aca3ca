/*
 * Menu action callback that runs the connect fragment's onResume again each time the action
 * executes.
 */
package com.zaldalin.fac.connect.views;

import com.zaldalin.fac.sidemenu.MenuActionCallback;

class ResumeListener implements MenuActionCallback
{
    final ConnectContainerFragment fragment;

    ResumeListener(ConnectContainerFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void execute()
    {
        fragment.connectFragment.onResume();
    }
}
