/*
 * Handles the dialog button that cancels a scan prompt. If the fragment's list view exists, it
 * posts a view invalidation to the UI thread, and it then cancels the dialog.
 */
package com.zaldalin.fac.connect.views;

import android.content.DialogInterface;

class CancelScanClickListener implements DialogInterface.OnClickListener
{
    final LCCNetworkSelectionFragment fragment;

    CancelScanClickListener(LCCNetworkSelectionFragment f)
    {
        fragment = f;
    }

    public void onClick(DialogInterface dialog, int id)
    {
        if (fragment.listView != null)
        {
            //refresh the list on the UI thread
            fragment.getActivity().runOnUiThread(new InvalidateViewsRunnable(this));
        }
        dialog.cancel();
    }
}
