/*
 * Handles a button of the product failure dialog by cancelling the dialog, which also runs any
 * cancel listener set on it.
 */
package com.zaldalin.fac.connect.views;

import android.content.DialogInterface;

class ProductFailureCancelListener implements DialogInterface.OnClickListener {

    final LCCProductFailureDialogFragment fragment;

    ProductFailureCancelListener(LCCProductFailureDialogFragment frag) {
        fragment = frag;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
