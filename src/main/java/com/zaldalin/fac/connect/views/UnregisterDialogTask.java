/*
 * Builds and shows the unregister confirmation for one device, and runs as a Runnable so it can be
 * posted to the UI thread. The message includes the device's loginUrl. OK hands the device to the
 * fragment through UnregisterConfirmListener, and Cancel only dismisses the dialog.
 */
package com.zaldalin.fac.connect.views;

import android.app.AlertDialog;

import app.wisp.model.LoginInfo;
import com.cablevision.optimum.hsf.R;

class UnregisterDialogTask implements Runnable
{
  final LoginInfo device;
  final LCCDeviceManagementFragment fragment;
  
  UnregisterDialogTask(LCCDeviceManagementFragment fragment, LoginInfo device)
  {
    this.fragment = fragment;
    this.device = device;
  }
  
  @Override
  public void run()
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(fragment.activity);
    // Not cancellable, so the dialog closes only through one of its two buttons.
    builder.setCancelable(false);
    builder.setTitle(R.string.deregister_title);
    builder.setMessage(fragment.getActivity().getString(R.string.lcc_unregistration_are_you_sure, device.loginUrl));
    builder.setPositiveButton(fragment.getString(android.R.string.ok), new UnregisterConfirmListener(this));
    builder.setNegativeButton(android.R.string.cancel, new UnregisterCancelListener(this));
    builder.create().show();
  }
}
