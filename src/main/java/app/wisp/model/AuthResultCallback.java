/*
 * Receives a hotspot login result and relays it to the originating task's callback; on success it
 * first queues an event report on the database worker.
 */
package app.wisp.model;

import app.report.EventReportTask;
import app.wispr.auth.LoginCallback;
import app.worker.DatabaseWorker;

class AuthResultCallback implements LoginCallback
{
	final ConnectionStateCallback parent;

	AuthResultCallback(ConnectionStateCallback parent)
	{
		this.parent = parent;
	}

	@Override
	public void onLoginComplete(boolean success, Exception err) {
		if (success) {
			EventReportTask task = new EventReportTask(parent.task.context, WisprLibrary.instanceCount);
			DatabaseWorker.getInstance().post(task);
		}
		parent.task.callback.onLoginComplete(success, err);
	}
}
