/*
 * Maps the download phases of a DataUpdateTask's library update onto ConnectSession status text.
 * When the owner has StatusCallbacks, it also passes each phase to showMessage.
 */
package com.zaldalin.fac.connect;

import app.wisp.model.DownloadPhase;
import app.wisp.model.ResultListener;
import com.cablevision.optimum.hsf.R;

class DataUpdateProgressListener implements ResultListener {
	final DataUpdateTask task;
	
	DataUpdateProgressListener(DataUpdateTask task) {
		this.task = task;
	}
	
	@Override
	public void onResult(DownloadPhase phase) {
		// Phases other than downloading and installing change nothing. Any exception is printed
		// and dropped, so status reporting cannot interrupt the update.
		try {
			// Update tracker status from download status.
			if(phase == DownloadPhase.DPDownloading) {
				ConnectSession.setStatusText(task.context.getString(R.string.downloading_data));
			} else if(phase == DownloadPhase.DPInstalling) {
				ConnectSession.setStatusText(task.context.getString(R.string.installing_data));
			}
			// callbacks lives on the shared ConnectOwner, so it holds whatever the most recent
			// DataUpdateTask constructor installed.
			if (phase == DownloadPhase.DPDownloading && task.owner.callbacks != null) {
				task.owner.callbacks.showMessage(task.context
						.getString(R.string.downloading_data));
			}
			if (phase == DownloadPhase.DPInstalling && task.owner.callbacks != null) {
				task.owner.callbacks.showMessage(task.context
						.getString(R.string.installing_data));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
