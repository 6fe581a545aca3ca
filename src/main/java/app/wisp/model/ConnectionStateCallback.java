package app.wisp.model;

import java.util.ArrayList;

import app.welrolio.auth.WelrolioManager;
import app.welrolio.auth.network.HotspotEntry;
import app.welrolio.auth.network.NetworkLister;
import sdk.connection.ConnectionStatusListener;

/**
 * An already-connected device is treated as an error, and an empty hotspot list stops the attempt;
 * otherwise WelroLio authentication begins.
 */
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
		if (state == ConnectionState2.CSConnected) {
			WelrolioLibrary.logger.logError("Device already has an open connection to the internet over WiFi");
			error = new AlreadyConnectedException("Device already has an open connection to the internet over WiFi");
			task.callback.onLoginComplete(false, error);
		} else {

			NetworkLister networkLister = new NetworkLister(task.context);

			ArrayList<HotspotEntry> hotspots = networkLister.getNetworks(task.ssid);

			if (hotspots.isEmpty()) {
				WelrolioLibrary.logger.logError("No credentials were found for the network.");
				// This failure uses the already-connected exception type even though the message
				// is about missing credentials.
				error = new AlreadyConnectedException("No credentials were found for the network.");
				task.callback.onLoginComplete(false, error);
				return;
			}

			WelrolioManager mgr = new WelrolioManager(task.context);
			mgr.authenticate(task.ssid, hotspots, new AuthResultCallback(this));
		}

	}

}
