package com.zaldalin.fac.settings.views;

import android.content.DialogInterface;

/** Dismisses a dialog when pressing OK */
class DismissOnClickListener implements DialogInterface.OnClickListener {
	/** Fragment in which the dialog is to be dismissed */
	final SettingsFragment fragment;

	/** @param fragment Fragment in which the dialog is to be dismissed */
	DismissOnClickListener(SettingsFragment fragment) {
		// Stored, but onClick does not use it.
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Dismisses only the dialog that was clicked; the fragment's dialog field keeps its
		// reference.
		dialog.dismiss();
	}
}
