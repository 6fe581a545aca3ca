/*
 * Mirrors the download phases of a DataDownloadTask's library update as status text in
 * ConnectSession. When the owner has a download screen, it also shows each phase as a message on
 * that screen. It reaches the context and the screen only through the task's owner.
 */
package com.zaldalin.fac.connect;

import app.wisp.model.DownloadPhase;
import app.wisp.model.ResultListener;
import com.cablevision.optimum.hsf.R;

class DataDownloadProgressListener implements ResultListener {

	final DataDownloadTask task;
	
	DataDownloadProgressListener(DataDownloadTask task){
		this.task = task;
	}
	
	@Override
	public void onResult(DownloadPhase phase) {
		// Any exception is printed and swallowed, so a failure while reporting status never
		// propagates back into the library's update call.
		try {
			// If we know context is downloading or installing, update tracker
			if (phase == DownloadPhase.DPDownloading) {
				ConnectSession.setStatusText(task.owner.context.getString(R.string.downloading_data));
				if (task.owner.getDownloadScreen() != null) {
					task.owner.getDownloadScreen()
							.showMessage(
									task.owner.getDownloadScreen()
											.getString(
													R.string.downloading_data));
				}
			} else if (phase == DownloadPhase.DPInstalling) {
				ConnectSession.setStatusText(task.owner.context.getString(R.string.installing_data));
				if (task.owner.getDownloadScreen() != null) {
					task.owner.getDownloadScreen()
							.showMessage(
									task.owner.getDownloadScreen()
											.getString(
													R.string.installing_data));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
