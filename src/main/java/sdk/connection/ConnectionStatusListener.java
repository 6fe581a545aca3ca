/*
 * Callback receiving a connection state and the exception behind it.
 */
package sdk.connection;

import app.wisp.model.ConnectionState2;

public interface ConnectionStatusListener {
	void onStatusChanged(ConnectionState2 status, Exception errorMessage);
}
