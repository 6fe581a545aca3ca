/*
 * Dialog button handler that starts association with the chosen network by passing its network
 * info to the fragment's associate method. The button id is not checked.
 */
package com.zaldalin.fac.connect.views;

import android.content.DialogInterface;

import com.zaldalin.fac.connect.models.ConnectStatusItem;

class NetworkSelectClickListener implements DialogInterface.OnClickListener
{
    final ConnectStatusItem network;
    final LCCNetworkSelectionFragment fragment;

    NetworkSelectClickListener(LCCNetworkSelectionFragment f, ConnectStatusItem i)
    {
        fragment = f;
        network = i;
    }

    public void onClick(DialogInterface dialog, int id)
    {
        fragment.associate(network.getNetworkInfo());
    }
}
