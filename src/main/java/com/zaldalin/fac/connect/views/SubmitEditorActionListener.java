/*
 * Starts registration on the startup fragment when the keyboard's Done action fires and ignores
 * every other action.
 */
package com.zaldalin.fac.connect.views;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SubmitEditorActionListener implements TextView.OnEditorActionListener {
    final LCCRegistrationStartupFragment fragment;

    SubmitEditorActionListener(LCCRegistrationStartupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            fragment.startRegistration();
        }
        // Returning false leaves the action unconsumed, so the editor's default Done handling
        // still runs.
        return false;
    }
}
