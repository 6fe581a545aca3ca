package app.wisp.model;

import sdk.connection.ConnectionStatusListener;

// Passes the connection status on to the task's listener
class ConnectionCheckForwarder implements ConnectionStatusListener
{
	final ConnectionCheckTask task;

	ConnectionCheckForwarder(ConnectionCheckTask task)
	{
		this.task = task;
	}

	@Override
	public void onStatusChanged(ConnectionState2 state, Exception err) {
		task.callback.onStatusChanged(state, err);
	}

}
