/*
 * Shows a downloading or installing progress message on the registration fragment for one download
 * phase. RegistrationProgressListener posts it through runOnUiThread, because Android views must
 * only be touched on the UI thread.
 */
package com.zaldalin.fac.connect;

import app.wisp.model.DownloadPhase;
import com.cablevision.optimum.hsf.R;

class ProgressMessageRunnable implements Runnable {
	
	final DownloadPhase progress;
	
	final RegistrationProgressListener listener;
					
	ProgressMessageRunnable(RegistrationProgressListener listener, DownloadPhase progress) {
		this.listener = listener;
		this.progress = progress;
	}
	
	@Override
	public void run() {
    // Other phases show nothing.
    if (progress == DownloadPhase.DPDownloading) {
        listener.task.owner.getFragment().showProgress(
                listener.task.owner.getFragment()
                        .getString(
                                R.string.downloading_data));
    }
    if (progress == DownloadPhase.DPInstalling) {
        listener.task.owner.getFragment().showProgress(
                listener.task.owner.getFragment()
                        .getString(
                               R.string.installing_data));
    }

	}
}
