/*
 * Keeps the location clear button of an LCCSubmitLogs screen in step with the location field,
 * checking the whole text once each edit is done.
 */
package com.zaldalin.fac.connect.views;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zaldalin.fac.utils.lookup.StringUtils;

/**
 * Watches the location field and shows its clear button only for non-blank text.
 */
class LocationTextWatcher implements TextWatcher {
    final LCCSubmitLogs fragment;

    LocationTextWatcher(LCCSubmitLogs fragment) {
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
        // The full text is rechecked, not the changed span, so typing, pasting and deleting all
        // update the button the same way.
        fragment.locationClear.setVisibility(StringUtils.isBlank(editable.toString()) ? View.INVISIBLE : View.VISIBLE);
    }
}
