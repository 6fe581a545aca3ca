/*
 * Dialog cancel handler that sends the container fragment's host activity back through handleBack;
 * any exception, such as a failed cast or a detached fragment, is swallowed.
 */
package com.zaldalin.fac.connect.views;

import android.content.DialogInterface;

import com.zaldalin.fac.sidemenu.SideMenuContainerActivity;

class ContainerCancelListener implements DialogInterface.OnCancelListener
{
    final ConnectContainerFragment fragment;

    ContainerCancelListener(ConnectContainerFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        try {
            ((SideMenuContainerActivity) fragment.getActivity()).handleBack();
        } catch (Exception e){}
    }
}
