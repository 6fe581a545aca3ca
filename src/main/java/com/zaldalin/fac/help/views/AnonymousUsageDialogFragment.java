/*
 * Builds the opt-in dialog for anonymous usage tracking. Its positive and negative buttons go to
 * the allow and deny listeners, and each listener saves the choice to the settings and turns off
 * further asking.
 */
package com.zaldalin.fac.help.views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.cablevision.optimum.hsf.R;

/**
 * This fragment is used to handle asking the user to opt in for anonymous usage tracking
 */
public class AnonymousUsageDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Both listeners get this fragment so that, when clicked, they can reach its activity for
        // the settings and, on allow, for analytics.
        return new AlertDialog.Builder(getActivity()).
                setTitle(R.string.anonymous_usage_title).
                setMessage(R.string.anonymous_usage_message).
                setPositiveButton(R.string.anonymous_usage_allow,
                        new AnonymousAllowListener(this)).
                setNegativeButton(R.string.anonymous_usage_deny,
                        new AnonymousDenyListener(this)).
                create();
    }
}
