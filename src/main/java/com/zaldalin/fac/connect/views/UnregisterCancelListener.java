/*
 * Cancel button of the unregister confirmation dialog, which only dismisses the dialog and takes
 * no other action.
 */
package com.zaldalin.fac.connect.views;

import android.content.DialogInterface;

class UnregisterCancelListener implements DialogInterface.OnClickListener
{
  final UnregisterDialogTask task;
  
  UnregisterCancelListener(UnregisterDialogTask task)
  {
    this.task = task;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
