/*
 * Submits the typed password for the bound network and row view to the fragment's checkPassword,
 * but only when the keyboard reports the done action.
 */
package com.zaldalin.fac.connect.views;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.zaldalin.fac.connect.models.ConnectStatusItem;

// Listener for pressing the soft keyboard enter key after password input
class SearchActionListener implements TextView.OnEditorActionListener
{
    final LCCNetworkSelectionFragment fragment;
    final ConnectStatusItem network;
    final View view;

    SearchActionListener(LCCNetworkSelectionFragment f, ConnectStatusItem i, View v)
    {
        fragment = f;
        network = i;
        view = v;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event)
    {
        // Returning true marks the action as consumed. Any other action id returns false so that
        // default handling continues, and the KeyEvent is never read, so a null event is fine.
        if (actionId == EditorInfo.IME_ACTION_DONE)
        {
            fragment.checkPassword(textView.getText().toString(), network, view);
            return true;
        }
        return false;
    }
}
