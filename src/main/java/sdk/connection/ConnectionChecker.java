/*
 * Works out the Wi-Fi connection state in two stages. First comes a blocking HTTP check through
 * ConnectionCheckTask; then, only when that returns true, a captive portal probe reports through
 * CaptivePortalCallback. Tasks and callbacks write the package-private state and error fields
 * directly, and the listener receives the final state.
 */
package sdk.connection;

import app.wisp.model.ConnectionState2;
import app.wispr.model.AuthResult;
import app.wispr.util.WifiUtils;
import wispr.ProbeFailedException;
import wispr.WisprManager;

import com.zaldalin.logging.facade.Logger;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ConnectionChecker
{
	private Context context;
	Logger logger;
	ConnectionState2 state;
	Exception error = null;
	/**
	 * Constructor
	 * 
	 * @param context
	 *            Application Context
	 */
	public ConnectionChecker(Context context)
	{
		this.context = context;
		logger = Logger.getInstance(this.context);
	}

	/**
	 * Method which checks Wi-Fi status synchronously.
	 * 
	 * @return ConnectionState enum value
	 */
	public ConnectionState2 checkConnection()
	{
		// Needed because the non-Wi-Fi branch reports CSUnavailable only through the listener and
		// never sets state itself.
		StateStoringListener callback = new StateStoringListener(this);
		checkConnection(callback);

		return state;
	}

	/**
	 * Method which checks Wi-Fi status asynchronously.
	 * 
	 * @param listener
	 *            The listener to be called back once the result has been found
	 *            out
	 */
	public void checkConnection(final ConnectionStatusListener listener)
	{
		if (WifiUtils.isWifiConnected(context))
		{
			Future<Boolean> future = null;
			Boolean connected = false;
			ConnectionCheckTask checkTask = new ConnectionCheckTask(this);
			// A fresh executor per call; shutdown lets its thread exit after the one task, and
			// future.get blocks this thread until the check finishes.
			ExecutorService executor = Executors.newSingleThreadExecutor();
			future = executor.submit(checkTask);
			executor.shutdown();

			try
			{
				connected = future.get();
				if (connected)
				{
					
					AuthResult authResult = new AuthResult(
							"ExampleLink CSL boingo client", null, true);
					WisprManager.getInstance(context).probe(authResult,
							new CaptivePortalCallback(this, listener));
				}
				else
				{
					listener.onStatusChanged(state, error);
				}
			}
			catch (Exception e)
			{
				state = ConnectionState2.CSUnavailable;
				error = new ProbeFailedException("Failed ConnectionCheck with unknown error.");
				listener.onStatusChanged(state, error);
			}

		}
		else
		{
			// error is not reset here, so it still holds the previous call's error, or null on a
			// new checker.
			listener.onStatusChanged(ConnectionState2.CSUnavailable,error);
		}
	}
}
