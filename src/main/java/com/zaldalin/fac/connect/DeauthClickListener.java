/*
 * Handles OK on the dialog shown when the device was deauthorised. It dismisses the dialog, then
 * asks the fragment's connect container to show registration.
 */
package com.zaldalin.fac.connect;

import android.content.DialogInterface;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.connect.views.BaseConnectFragment;
import com.zaldalin.fac.connect.views.ConnectContainerFragment;

/**
 * OK of the "device was deauthorised" dialog: the connect container goes back to registration.
 */
class DeauthClickListener implements DialogInterface.OnClickListener {

    final BaseActivity activity;
    final BaseConnectFragment fragment;

    DeauthClickListener(BaseActivity activity, BaseConnectFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ConnectContainerFragment container = fragment.getConnectContainer();
        // The container can be null, for example once the fragment is detached; the dialog is then
        // only dismissed.
        if (container != null) {
            container.showRegistration();
        }
    }
}
