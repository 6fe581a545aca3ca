/*
 * Builds a plain alert dialog from a title and a message passed in the fragment arguments, with
 * one OK button that only closes it.
 */
package com.zaldalin.fac.connect.views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

/**
 * Dialog explaining the network status shown on the connect screen.
 */
public class LCCStatusInformationDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstance) {
        // Arguments must be set before showing, under the keys arg_title and arg_message; with no
        // arguments set, args is null and the next line throws.
        Bundle args = getArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(args.getString("arg_title"));
        builder.setMessage(args.getString("arg_message"));
        builder.setPositiveButton(getString(android.R.string.ok), null);
        return builder.create();
    }

    public void showDialog(FragmentManager manager, String tag) {
        show(manager, tag);
    }
}
