/*
 * Forwards each click on its view to the registration fragment's clearUsername, without examining
 * the clicked view.
 */
package com.zaldalin.fac.connect.views;

import android.view.View;

class RegistrationCancelClickListener implements View.OnClickListener {
    final LCCRegistrationFragment fragment;

    RegistrationCancelClickListener(LCCRegistrationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.clearUsername();
    }
}
