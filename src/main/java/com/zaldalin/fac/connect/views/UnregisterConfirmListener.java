/*
 * OK button of the unregister confirmation dialog, which asks the device management fragment to
 * fetch the model detail for the device that the dialog was built for.
 */
package com.zaldalin.fac.connect.views;

import android.content.DialogInterface;

class UnregisterConfirmListener implements DialogInterface.OnClickListener
{
  final UnregisterDialogTask task;
  
  UnregisterConfirmListener(UnregisterDialogTask task)
  {
    this.task = task;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    task.fragment.fetchModelDetail(task.device);
  }
}
