package com.zaldalin.fac.connect.views;

import android.view.View;

class ConnectClickListener implements View.OnClickListener
{
    final LCCConnectFragment fragment;

    ConnectClickListener(LCCConnectFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        // One button does both actions; the service chooses connect or disconnect from its own
        // state.
        fragment.getConnectService().toggleConnection();
    }
}
