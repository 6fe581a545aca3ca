/*
 * Saves each reported connection state into DeviceRegistrar.status, which checkCaptivePortal reads
 * right after starting the check; the error is ignored.
 */
package sdk.registration;

import app.wisp.model.ConnectionState2;

import sdk.connection.ConnectionStatusListener;

class RegistrationStatusListener implements ConnectionStatusListener
{
	final DeviceRegistrar owner; 

	RegistrationStatusListener(DeviceRegistrar owner)
	{
		this.owner = owner;
	}

	@Override
	public void onStatusChanged(ConnectionState2 status, Exception errorMessage)
	{
		owner.status = status;
	}
}
