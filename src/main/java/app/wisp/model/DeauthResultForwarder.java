/*
 * Relays the WisprManager logoff result unchanged to the callback stored in the originating
 * DeauthenticateTask.
 */
package app.wisp.model;

import app.wispr.auth.LogoffCallback;

class DeauthResultForwarder implements LogoffCallback
{
	final DeauthenticateTask task;

	DeauthResultForwarder(DeauthenticateTask task)
	{
		this.task = task;
	}

	@Override
	public void onLogoffComplete(boolean success, Exception err) {
		task.callback.onLogoffComplete(success, err);
	}

}
