/*
 * Second step of the login flow, reacting to the connection check started by AuthenticateTask: a
 * device already online is refused with an error, otherwise the stored hotspot entries for the
 * task's SSID are looked up and handed to WisprManager, whose result reaches AuthResultCallback.
 */
package app.wisp.model;

import java.util.ArrayList;

import app.wispr.auth.WisprManager;
import app.wispr.auth.network.HotspotEntry;
import app.wispr.auth.network.NetworkLister;
import sdk.connection.ConnectionStatusListener;

class ConnectionStateCallback implements ConnectionStatusListener
{
	final AuthenticateTask task;

	ConnectionStateCallback(AuthenticateTask task)
	{
		this.task = task;
	}

	@Override
	public void onStatusChanged(ConnectionState2 state, Exception err) {
		AlreadyConnectedException error;
		// Only CSConnected is refused here; disconnected, captive-portal and unavailable states
		// all go on towards authentication.
		if (state == ConnectionState2.CSConnected) {
			WisprLibrary.logger.logError("Device already has an open connection to the internet over WiFi");
			error = new AlreadyConnectedException("Device already has an open connection to the internet over WiFi");
			task.callback.onLoginComplete(false, error);
		} else {

			NetworkLister networkLister = new NetworkLister(task.context);

			ArrayList<HotspotEntry> hotspots = networkLister.getNetworks(task.ssid);

			// An empty list ends the attempt with a failure, so authenticate is never called
			// without entries.
			if (hotspots.isEmpty()) {
				WisprLibrary.logger.logError("No credentials were found for the network.");
				error = new AlreadyConnectedException("No credentials were found for the network.");
				task.callback.onLoginComplete(false, error);
				return;
			}

			WisprManager mgr = new WisprManager(task.context);
			mgr.authenticate(task.ssid, hotspots, new AuthResultCallback(this));
		}

	}

}
