/*
 * Wipes the startup fragment's password box each time the watched view gains focus; losing focus
 * leaves the text as it is.
 */
package com.zaldalin.fac.connect.views;

import android.view.View;

class ClearOnFocusListener implements View.OnFocusChangeListener {
    final LCCRegistrationStartupFragment fragment;

    ClearOnFocusListener(LCCRegistrationStartupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            fragment.passwordBox.setText("");
        }
    }
}
