/*
 * When the upgrade-failure dialog is cancelled, sends the container fragment's host activity back
 * through handleBack; the cast requires that host to be a SideMenuContainerActivity.
 */
package com.zaldalin.fac.connect.views;

import android.content.DialogInterface;

import com.zaldalin.fac.sidemenu.SideMenuContainerActivity;

class UpgradeFailureCancelListener implements DialogInterface.OnCancelListener
{
    final UpgradeListener listener;

    UpgradeFailureCancelListener(UpgradeListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        ((SideMenuContainerActivity) listener.fragment.getActivity()).handleBack();
    }
}
