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
        // One button does both actions; the fragment chooses connect or disconnect from the
        // state it shows.
        fragment.toggleConnection();
    }
}
