/*
 * When the device management dialog is cancelled, a tablet dismisses the dialog and starts loading
 * again, while any other device finishes the whole activity.
 */
package com.zaldalin.fac.connect.views;

import android.content.DialogInterface;

import com.zaldalin.fac.utils.device.ScreenOrientation;

class DeviceCancelListener implements DialogInterface.OnCancelListener
{
  final LCCDeviceManagementFragment fragment;
  
  DeviceCancelListener(LCCDeviceManagementFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onCancel(DialogInterface dialog)
  {
    if (ScreenOrientation.isTablet(fragment.activity))
    {
      dialog.dismiss();
      fragment.startLoading();
    }
    else
    {
      fragment.activity.finish();
    }
  }
}
