/*
 * Checks connectivity by posting an empty form to the check endpoint with a ten-second timeout,
 * then classifying the reply. Clear outcomes are written straight into the owner's shared state.
 * An unrecognised reply leaves state alone and returns true, which ConnectionChecker takes as the
 * cue to probe for a captive portal.
 */
package sdk.connection;

import app.constants.EncodedConstants;
import app.constants.Endpoints;
import app.net.HttpResult;
import app.net.HttpUtil;
import app.wisp.model.ConnectionState2;

import java.util.Properties;
import java.util.concurrent.Callable;

public class ConnectionCheckTask implements Callable
{
	final ConnectionChecker owner;
	int responseCode;
	boolean connected;
	public ConnectionCheckTask(ConnectionChecker owner)
	{
		this.owner = owner;
		responseCode = -1;
		connected = false;
	}
	
	public Boolean runCheck()
	{
		String destinationUrl = Endpoints.address("check", EncodedConstants.ENCODED_VALUE_6);
		HttpResult result = null;
		try
		{
			result = HttpUtil.postFormWithTimeout(
					"ExampleLink CSL boingo client", destinationUrl,
					new Properties(), 10000l);
		}
		catch (Exception exception)
		{
			// A failed request is wrapped as a result carrying the exception, so it falls into the
			// disconnected branch below.
			result = new HttpResult("ExampleLink CSL boingo client", null,
					exception);
		}
		if (result != null && result.getException() == null
				&& !result.isCancelled())
		{
			responseCode = result.getStatusCode();
			if (responseCode == 0)
			{
				owner.logger.logInfo("Connection Check: Disconnected");
				owner.state = ConnectionState2.CSDisconnected;
			}
			else if (result.getBody().contains(
					"ca9e885b1dede2268c385ff72a683518"))
			{
				owner.logger.logInfo("Connection Check: Connected");
				owner.state = ConnectionState2.CSConnected;
			}
			else
			{
				// The reply has a status code but lacks the marker string, so state is not set
				// here and the caller probes instead.
				connected = true;
			}
		}
		else
		{
			owner.logger.logInfo("Connection Check: Disconnected");
				owner.state = ConnectionState2.CSDisconnected;
		}
		return connected;
	}

	@Override
	public Object call()
	{
		return runCheck();
	}

}
