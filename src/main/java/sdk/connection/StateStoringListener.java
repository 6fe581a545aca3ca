/*
 * Copies each reported state into its ConnectionChecker's state field, ignoring the error, so
 * checkConnection() can return it.
 */
package sdk.connection;

import app.wisp.model.ConnectionState2;

class StateStoringListener implements ConnectionStatusListener
{
	final ConnectionChecker owner; 

	StateStoringListener(ConnectionChecker owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onStatusChanged(ConnectionState2 status, Exception errorMessage)
	{
		owner.state = status;
	}
}
