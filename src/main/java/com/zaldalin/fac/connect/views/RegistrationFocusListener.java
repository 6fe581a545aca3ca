/*
 * Clears the password whenever the watched field gains focus, and stores the focus state in
 * viewCreated: false while the field has focus, true once it loses it.
 */
package com.zaldalin.fac.connect.views;

import android.view.View;

class RegistrationFocusListener implements View.OnFocusChangeListener {
    final LCCRegistrationFragment fragment;

    RegistrationFocusListener(LCCRegistrationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            fragment.clearPassword();
            fragment.viewCreated = false;
        } else {
            fragment.viewCreated = true;
        }
    }
}
