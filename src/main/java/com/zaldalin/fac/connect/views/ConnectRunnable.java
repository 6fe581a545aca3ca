/*
 * When run, asks DeauthorisationHandler to check authorisation, passing the fragment's host
 * activity cast to BaseActivity and the fragment itself.
 */
package com.zaldalin.fac.connect.views;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.connect.DeauthorisationHandler;

class ConnectRunnable implements Runnable
{
    final LCCConnectFragment fragment;

    ConnectRunnable(LCCConnectFragment fragment)
    {
        this.fragment = fragment;
    }

    public void run()
    {
        DeauthorisationHandler.checkAuthorisation((BaseActivity)fragment.getActivity(), fragment);
    }
}
