/*
 * Shows a short toast on the UI thread saying that association failed, with the callback's ssid
 * appended to the localized failure message.
 */
package com.zaldalin.fac.connect.views;

import android.widget.Toast;

import com.cablevision.optimum.hsf.R;

class AssociationFailureRunnable implements Runnable
{
    final NetworkAssociationCallback owner;

    AssociationFailureRunnable(NetworkAssociationCallback ns)
    {
        owner = ns;
    }

    public void run()
    {
        owner.fragment2.showToast(owner.fragment2.getString(R.string.failed_to_associate_to_network) + owner.ssid, Toast.LENGTH_SHORT);
    }
}
