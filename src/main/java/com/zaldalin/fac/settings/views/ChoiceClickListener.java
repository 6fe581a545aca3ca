/*
 * Forwards a SingleChoiceDialogFragment's picked item position, with the fragment's setting key,
 * to the fragment's callback, then dismisses the fragment.
 */
package com.zaldalin.fac.settings.views;

import android.content.DialogInterface;

class ChoiceClickListener implements DialogInterface.OnClickListener {

    final SingleChoiceDialogFragment fragment;

    ChoiceClickListener(SingleChoiceDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Without a callback the click is ignored and the dialog is not dismissed here.
        if(fragment.callback != null) {
            fragment.callback.onChoicePicked(fragment.settingKey, which);
            fragment.dismiss();
        }
    }
}
