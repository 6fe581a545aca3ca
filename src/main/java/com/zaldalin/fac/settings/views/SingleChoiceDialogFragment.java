package com.zaldalin.fac.settings.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;

import com.cablevision.optimum.hsf.R;

/**
 * A DialogFragment that shows alert with single choice, positive and negative buttons
 */
public class SingleChoiceDialogFragment extends DialogFragment {

	//tag for logging purposes
	private static final String TAG = SingleChoiceDialogFragment.class.getSimpleName();
	ChoiceResultListener callback;

	/**
	 * The title of the dialog box
	 */
	private String title;

	/**
	 * Ordinal of the element currently selected
	 */
	private int currentChoice;

	/**
	 * Elements to choose in a single choice mode
	 */
	private CharSequence[] items;
	int settingKey;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		// The cancel button only closes the dialog; a choice is handled by ChoiceClickListener.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
		.setPositiveButton(null, null)
		.setNegativeButton(R.string.cancel_button, null);

		if (title != null) {
			builder.setTitle(title);
		}

		// currentChoice must be a valid index into items, or -1 for no selection.
		builder.setSingleChoiceItems(items, currentChoice, new ChoiceClickListener(this));

		return builder.create();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			callback = (ChoiceResultListener) activity;
		}
		catch (ClassCastException e) {
			// The calling Activity/Fragment does not have the proper callback interface implemented
			Log.e(TAG, "Settings callback not implemented");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle args = getArguments();
		if (args != null) {
			this.title = args.getString("arg_title");
			// Falls back to the first item if arg_current is missing.
			this.currentChoice = args.getInt("arg_current", 0);
			this.items = args.getCharSequenceArray("arg_items");
			// A missing key reads as 0.
			this.settingKey = args.getInt("arg_setting");
		} else {
			// Without arguments, items stay null and the dialog shows no choices.
			Log.e(TAG, "Expects arguments for constructing the dialog");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		callback = null;
	}
}
