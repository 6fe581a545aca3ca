/*
 * Handles a button of the product information dialog by cancelling the dialog, which also runs any
 * cancel listener set on it.
 */
package com.zaldalin.fac.connect.views;

import android.content.DialogInterface;

class ProductInformationCancelListener implements DialogInterface.OnClickListener {

    final LCCProductInformationDialogFragment fragment;

    ProductInformationCancelListener(LCCProductInformationDialogFragment frag) {
        fragment = frag;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
