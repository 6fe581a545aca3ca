/*
 * Dialog button handler that only cancels the dialog and leaves the favourites store and list as
 * they are.
 */
package com.zaldalin.fac.finder.views;

import android.content.DialogInterface;

class ClearAllCancelListener implements DialogInterface.OnClickListener {

    final FavouriteFragment fragment;

    ClearAllCancelListener(FavouriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // cancel(), unlike dismiss(), also runs any cancel listener set on the dialog.
        dialog.cancel();
    }
}
