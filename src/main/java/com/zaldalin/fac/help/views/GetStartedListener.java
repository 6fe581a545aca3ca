/*
 * Closes the What's New dialog by dismissing the owning fragment when its get-started frame is
 * clicked.
 */
package com.zaldalin.fac.help.views;

import android.view.View;

class GetStartedListener implements View.OnClickListener {

    final WhatsNewDialogFragment fragment;
    GetStartedListener(WhatsNewDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }
}
