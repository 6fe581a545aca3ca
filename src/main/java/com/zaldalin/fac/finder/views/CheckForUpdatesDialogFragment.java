/*
 * Builds an alert that either offers to install available data updates or says none are required,
 * chosen from arguments read in onCreate. onCreate runs before onCreateDialog, so uploadCount and
 * uploadSize are already set when the dialog is built. onAttach takes the hosting activity as an
 * UpdatesDialogListener and onDetach drops it. Each button listener is given this fragment.
 */
package com.zaldalin.fac.finder.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;

import com.cablevision.optimum.hsf.R;

/**
 * A dialog to inform the user about data updates available.
 * 
 *
 */
public class CheckForUpdatesDialogFragment extends DialogFragment {

    private static final String TAG = CheckForUpdatesDialogFragment.class.getSimpleName();
    
    /**
     * Null when the activity does not implement UpdatesDialogListener, since the failed cast is
     * only logged, and again after onDetach.
     */
    UpdatesDialogListener listener;
    
    /**
     * Stays 0 when no arguments were supplied, which leads to the no-update message.
     */
    private int uploadCount = 0;
    private String uploadSize;
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        // For example, arg_upload_count 3 gives install and not-now buttons, while 0 or a negative
        // count gives a single OK button.
        if (uploadCount > 0) {
            // there are updates to install
            builder.setTitle(getString(R.string.settings_check_data_updates));
            // uploadSize fills the format argument of data_update_message; a missing
            // arg_upload_size key gives an empty size.
            builder.setMessage(getString(R.string.data_update_message, uploadSize));
            builder.setPositiveButton(getString(R.string.install_now), new InstallNowListener(this));
            builder.setNegativeButton(getString(R.string.not_now), new NotNowListener(this));
            
        } else {
            // no updates needed
            builder.setMessage(getString(R.string.settings_no_update_required));
            builder.setPositiveButton(getString(android.R.string.ok), new UpdatesOkListener(this));
        }
        return builder.create();
    }
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        
        // make sure callback objects are applied
        try {
            listener = (UpdatesDialogListener) activity;
        } catch (ClassCastException e) {
            Log.e(TAG, "Data Update callback not implemented");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before the fragment is created; without them only an error is
        // logged and the defaults stay.
        Bundle args = getArguments();
        if (args != null) {
            uploadCount = args.getInt("arg_upload_count");
            uploadSize = args.getString("arg_upload_size", "");
        } else {
            Log.e(TAG, "Expects arguments for constructing the dialog");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so the fragment holds no reference to a detached activity.
        listener = null;
    }
}
