/*
 * Stores the logoff callback's captive portal flag on the DeviceRegistrar, which
 * checkCaptivePortal then returns; the exception is ignored.
 */
package sdk.registration;

import app.wispr.auth.LogoffCallback;

class CaptivePortalResultListener implements LogoffCallback
{
	final DeviceRegistrar owner; 

	CaptivePortalResultListener(DeviceRegistrar owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onLogoffComplete(boolean isCaptivePortal, Exception e)
	{
		owner.captivePortal = isCaptivePortal;
	}

}
