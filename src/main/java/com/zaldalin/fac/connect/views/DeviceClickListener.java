/*
 * Click handler created by the adapter for each device row; it passes the bound LoginInfo to the
 * fragment's showModel.
 */
package com.zaldalin.fac.connect.views;

import android.view.View;

import app.wisp.model.LoginInfo;

class DeviceClickListener implements View.OnClickListener
{
    final LoginInfo device;
    final DeviceListAdapter adapter;

    DeviceClickListener(DeviceListAdapter a, LoginInfo d)
    {
        adapter = a;
        device = d;
    }

    public void onClick(View view)
    {
        adapter.fragment.showModel(device);
    }
}
