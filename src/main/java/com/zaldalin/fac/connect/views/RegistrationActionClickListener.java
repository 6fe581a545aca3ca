/*
 * Forwards each click on its view to the registration fragment's clearPassword, without examining
 * the clicked view.
 */
package com.zaldalin.fac.connect.views;

import android.view.View;

class RegistrationActionClickListener implements View.OnClickListener {
    final LCCRegistrationFragment fragment;

    RegistrationActionClickListener(LCCRegistrationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.clearPassword();
    }
}
