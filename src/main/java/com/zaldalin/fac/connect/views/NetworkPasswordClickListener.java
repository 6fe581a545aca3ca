/*
 * Dialog button handler that reads the password typed into the input field and passes it, together
 * with the chosen network and its row view, to the fragment's checkPassword.
 */
package com.zaldalin.fac.connect.views;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.zaldalin.fac.connect.models.ConnectStatusItem;

class NetworkPasswordClickListener implements DialogInterface.OnClickListener
{
    final EditText input;
    final ConnectStatusItem network;
    final LCCNetworkSelectionFragment fragment;
    final View view;

    NetworkPasswordClickListener(LCCNetworkSelectionFragment f, EditText i, ConnectStatusItem n, View v)
    {
        fragment = f;
        input = i;
        network = n;
        view = v;
    }

    public void onClick(DialogInterface dialog, int id)
    {
        // The text is read at click time, so an empty field passes an empty string.
        final String newPassword = input.getText().toString();
        fragment.checkPassword(newPassword, network, view);
    }
}
