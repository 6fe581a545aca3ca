/*
 * Runnable that shows a download percentage in a row view. It reveals the downloading panel and
 * hides the installing panel when needed, then sets the bar and the percent text.
 */
package com.zaldalin.fac.settings.datasets.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cablevision.optimum.hsf.R;

/**
* Shows the download progress of a dataset row
*/
class ProgressUpdater implements Runnable {
	final LinearLayout downloadLayout;
	final View rootView;
	final int progress;
	final DatasetDownloadListener controller;
		
	ProgressUpdater(DatasetDownloadListener ctrl, LinearLayout layout, View myView, int percent) {
		controller = ctrl;
		downloadLayout = layout;
		rootView = myView;
		progress = percent;
	}
	
	public void run() {
		try {
            // The panels swap only while the download panel is INVISIBLE, so later updates just
            // move the bar.
            if (downloadLayout.getVisibility() == View.INVISIBLE) {
				downloadLayout.setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.installing_layout).setVisibility(View.INVISIBLE);
			}
			
			ProgressBar bar = (ProgressBar)rootView.findViewById(R.id.dataset_progress_bar);
			// Turning off indeterminate mode lets the bar show the given value; for example, 75
			// fills three quarters of a default 0 to 100 bar.
			bar.setIndeterminate(false);
			bar.setProgress(progress);
			((TextView)rootView.findViewById(R.id.progress_text)).setText(progress+"%");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
