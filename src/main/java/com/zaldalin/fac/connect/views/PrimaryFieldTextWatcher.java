/*
 * Handles edits to the password field. After each edit it shows the password clear button only
 * when the text is not blank, and it turns both fields' text black once there is content, undoing
 * the red failure color. It then copies the text to the fragment and to ConnectSession.
 */
package com.zaldalin.fac.connect.views;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zaldalin.fac.connect.ConnectSession;
import com.zaldalin.fac.utils.lookup.StringUtils;

class PrimaryFieldTextWatcher implements TextWatcher {
    final LCCRegistrationFragment fragment;

    PrimaryFieldTextWatcher(LCCRegistrationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Blank text hides the clear button and leaves the colors unchanged, so red failure text
        // stays until something is typed.
        if (StringUtils.isBlank(editable.toString()))
            fragment.passwordClear.setVisibility(View.INVISIBLE);
        else {
            fragment.passwordClear.setVisibility(View.VISIBLE);
            fragment.passwordBox.setTextColor(Color.BLACK);
            fragment.usernameBox.setTextColor(Color.BLACK);
        }

        // Stored on every edit, including an empty one, so the session always holds the field's
        // current text.
        fragment.password = editable.toString();
        ConnectSession.setPassword(fragment.password);
    }
}
