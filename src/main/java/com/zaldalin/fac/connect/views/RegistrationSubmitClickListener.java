/*
 * Forwards each click on its view to the registration fragment's submitRegistration; no state is
 * checked before the call.
 */
package com.zaldalin.fac.connect.views;

import android.view.View;

class RegistrationSubmitClickListener implements View.OnClickListener {
    final LCCRegistrationFragment fragment;

    RegistrationSubmitClickListener(LCCRegistrationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.submitRegistration();
    }
}
