/*
 * OK-button listener for the failure dialog. Its body is empty, and AlertDialog dismisses itself
 * after a button click.
 */
package com.zaldalin.fac.connect;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {

    final ConnectionFailureHandler owner;

    DismissListener(ConnectionFailureHandler owner){
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
