/*
 * Click handler bound to a single EditText that erases its contents, so the user can start typing
 * again in an otherwise unchanged dialog.
 */
package com.zaldalin.fac.connect.views;

import android.view.View;
import android.widget.EditText;

// Clears the input field when clicked
class ClearTextClickListener implements View.OnClickListener
{
    final LCCNetworkSelectionFragment fragment;
    final EditText input;

    ClearTextClickListener(LCCNetworkSelectionFragment f, EditText i)
    {
        fragment = f;
        input = i;
    }

    public void onClick(View view)
    {
        input.setText("");
    }
}
