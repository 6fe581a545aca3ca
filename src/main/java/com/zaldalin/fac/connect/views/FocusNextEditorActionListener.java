/*
 * On the keyboard's Next action, records the password box as the focused field and moves focus
 * there; ScrollToBottomRunnable later refocuses that recorded field.
 */
package com.zaldalin.fac.connect.views;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class FocusNextEditorActionListener implements TextView.OnEditorActionListener {
    final LCCRegistrationStartupFragment fragment;

    FocusNextEditorActionListener(LCCRegistrationStartupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            fragment.focusedField = fragment.passwordBox;
            fragment.passwordBox.requestFocus();
        }

        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }
}
