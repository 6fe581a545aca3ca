/*
 * Forwards the download phases of the post-registration full update to the UI or to the session
 * status.
 */
package com.zaldalin.fac.connect;

import app.wisp.model.DownloadPhase;
import app.wisp.model.ResultListener;
import com.cablevision.optimum.hsf.R;

class RegistrationProgressListener implements ResultListener {
	final RegistrationTask task;
	
	RegistrationProgressListener(RegistrationTask task) {
		this.task = task;
	}
	
	@Override
	public void onResult(final DownloadPhase phase) {

        // With a fragment attached to an activity, the phase goes to the fragment through
        // ProgressMessageRunnable. Only when there is no such fragment is it written to
        // ConnectSession's status text, so the two outputs never both happen.
        if (task.owner.getFragment() != null && task.owner.getFragment().getActivity() != null) {
            task.owner.getFragment().getActivity()
                    .runOnUiThread(new ProgressMessageRunnable(this, phase));
        } else if (phase == DownloadPhase.DPDownloading) {
            // If we know context is downloading or installing, inform the tracker
            ConnectSession.setStatusText(task.owner.context.getString(R.string.downloading_data));
        } else if (phase == DownloadPhase.DPInstalling) {
            ConnectSession.setStatusText(task.owner.context.getString(R.string.installing_data));
        }

	}
}
